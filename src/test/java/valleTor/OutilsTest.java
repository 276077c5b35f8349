package valleTor;

import cyveTro.Carte;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

/**
 * Outils des tests : le fil de Swing, les dialogues, les menus et les fichiers d'une carte.
 */
public class OutilsTest {

	/** Deux dialogues ne sont jamais traités deux fois. */
	private static final Set<Window> vus = Collections.newSetFromMap(new IdentityHashMap<Window, Boolean>());

	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	public static Carte carte(Interface i){
		return i.visualisation.carte;
	}

	/**
	 * Répond dans l'ordre aux prochains dialogues modaux : un fichier est choisi, null annule,
	 * une chaîne est saisie puis validée, un entier est le bouton pressé.
	 * @return Le fil qui répond ; attendre() le termine.
	 */
	public static Thread repondre(final Object... reponses){
		Thread fil = new Thread(() -> {
			for(Object reponse : reponses){
				JDialog dialogue = null;
				for(int essai = 0; dialogue == null && essai < 200; essai++){
					try { Thread.sleep(50); } catch(InterruptedException e){ return; }
					for(Window w : Window.getWindows())
						if(dialogue == null && w instanceof JDialog && w.isShowing() && vus.add(w))
							dialogue = (JDialog) w;
				}
				final JDialog d = dialogue;
				try { edt(() -> repondre(d, reponse)); } catch(Exception e){ return; }
			}
		});
		fil.start();
		return fil;
	}

	private static void repondre(JDialog d, Object reponse){
		JFileChooser choix = trouver(d, JFileChooser.class);
		if(choix != null){
			if(reponse == null)
				choix.cancelSelection();
			else{
				choix.setSelectedFile((File) reponse);
				choix.approveSelection();
			}
			return;
		}
		JOptionPane panneau = trouver(d, JOptionPane.class);
		if(reponse instanceof String){
			panneau.setInputValue(reponse);
			panneau.setValue(JOptionPane.OK_OPTION);
		}
		else
			panneau.setValue(reponse == null ? JOptionPane.CANCEL_OPTION : reponse);
	}

	public static void attendre(Thread fil) throws Exception {
		fil.join(15000);
	}

	/** Le premier composant sous c, en profondeur, que le test accepte, ou null. */
	public static Component trouver(Component c, Predicate<Component> test){
		if(test.test(c))
			return c;
		Component[] fils = (c instanceof JMenu) ? ((JMenu) c).getMenuComponents()
				: (c instanceof Container) ? ((Container) c).getComponents() : new Component[0];
		for(Component f : fils){
			Component t = trouver(f, test);
			if(t != null)
				return t;
		}
		return null;
	}

	public static <T> T trouver(Component c, Class<T> k){
		return k.cast(trouver(c, k::isInstance));
	}

	/** L'élément de menu de ce texte, sous c. */
	public static JMenuItem item(Component c, String texte){
		return (JMenuItem) trouver(c, x -> x instanceof JMenuItem && !(x instanceof JMenu) && texte.equals(((JMenuItem) x).getText()));
	}

	/** L'élément de ce texte dans un menu surgissant affiché. */
	public static JMenuItem item(String texte){
		for(Window w : Window.getWindows()){
			JMenuItem item = w.isShowing() ? item(w, texte) : null;
			if(item != null)
				return item;
		}
		return null;
	}

	/** Clique l'élément de menu de la fenêtre principale. */
	public static void menu(Interface i, String texte) throws Exception {
		edt(() -> item(i.getJMenuBar(), texte).doClick());
	}

	/** L'historique de la fenetre, sur une ligne, l'heure des libelles remplacee par "h". */
	public static String arbre(Interface i){
		JTree arbre = trouver(i, JTree.class);
		return noeud((TreeNode) arbre.getModel().getRoot()).replaceAll("\\(\\d\\dh\\d\\d\\)", "(h)");
	}

	private static String noeud(TreeNode n){
		StringBuffer b = new StringBuffer(n.toString());
		for(int k = 0; k < n.getChildCount(); k++)
			b.append(k == 0 ? "[" : ", ").append(noeud(n.getChildAt(k)));
		return b.append(n.getChildCount() > 0 ? "]" : "").toString();
	}

	/** Le dossier d'une carte : plan.png, photo.jpg, texte.rtf et relief.png. */
	public static void donnees(File d) throws Exception {
		image(d, "plan.png", 400, 300, 0x3366cc);
		image(d, "photo.jpg", 40, 30, 0xff8800);
		rtf(d, "texte.rtf", "Le pont. Une phrase.");
		image(d, "relief.png", 400, 300, 0xffff00);
	}

	/** La fenetre principale, affichee. */
	public static Interface fenetre() throws Exception {
		Interface[] i = new Interface[1];
		edt(() -> {
			i[0] = new Interface();
			i[0].setVisible(true);
		});
		return i[0];
	}

	/** Ecrit une image de couleur unie. */
	public static File image(File dossier, String nom, int largeur, int hauteur, int couleur) throws Exception {
		BufferedImage image = new BufferedImage(largeur, hauteur, BufferedImage.TYPE_INT_RGB);
		for(int x = 0; x < largeur; x++)
			for(int y = 0; y < hauteur; y++)
				image.setRGB(x, y, couleur);
		File f = new File(dossier, nom);
		ImageIO.write(image, "png", f);
		return f;
	}

	public static File rtf(File dossier, String nom, String texte) throws Exception {
		File f = new File(dossier, nom);
		FileWriter sortie = new FileWriter(f);
		sortie.write("{\\rtf1\\ansi " + texte + "\\par}");
		sortie.close();
		return f;
	}
}

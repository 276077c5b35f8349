/*
 * Each test first writes a plan.xml directly (stop 2 at (100,80) linked to photo.jpg, plus a
 * Relief view), then opens a session through the menu, which creates sortie-session.xml,
 * sortie-carnet.rtf and sortie-traces.xml. The tests then drive the history tree, the notebook,
 * the document panel and the trace log, and some reopen sortie-session.xml to check what was kept.
 */
package valleTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static valleTor.OutilsTest.arbre;
import static valleTor.OutilsTest.attendre;
import static valleTor.OutilsTest.edt;
import static valleTor.OutilsTest.item;
import static valleTor.OutilsTest.menu;
import static valleTor.OutilsTest.repondre;

import cyveTro.Carte;
import cyveTro.Texte;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.text.Document;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import velteVo.TraceurCarte;

/**
 * Une session de consultation, son historique, ses traces, son carnet et ses documents.
 */
public class SessionTest {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	private Interface i;
	private File plan, photo, texte;

	@Before
	public void preparer() throws Exception {
		File d = dossier.getRoot();
		OutilsTest.donnees(d);
		plan = new File(d, "plan.png");
		photo = new File(d, "photo.jpg");
		texte = new File(d, "texte.rtf");
		// plan.xml is the file the program pairs with plan.png, as CarteTest's reads after editing
		// plan.png show.
		TraceurCarte xml = new TraceurCarte(new File(d, "plan.xml").getPath(), "carte");
		xml.ajouterArret(2, 100, 80);
		xml.ajouterLien(2, "photo.jpg", "Photos");
		xml.ajouterVue("Relief", "relief.png");
		xml.enregistrer();
		i = OutilsTest.fenetre();
		// Two chooser answers: the map, then the output base from which the three session file
		// names are formed.
		Thread fil = repondre(plan, new File(d, "sortie"));
		menu(i, "Nouvelle session…");
		attendre(fil);
	}

	@After
	public void fermer() throws Exception {
		edt(() -> i.dispose());
	}

	private String lire(String nom) throws Exception {
		// Read as UTF-8 so accented text compares exactly.
		return new String(Files.readAllBytes(new File(dossier.getRoot(), nom).toPath()), "UTF-8");
	}

	private void rouvrir() throws Exception {
		Thread fil = repondre(new File(dossier.getRoot(), "sortie-session.xml"));
		menu(i, "Ouvrir une session…");
		attendre(fil);
	}

	/** La premiere ligne de l'historique deplie qui commence par ce texte. */
	private int ligne(JTree arbre, String debut){
		// getRowCount is re-read on each pass and grows as rows expand, so nested nodes get
		// expanded too.
		for(int r = 0; r < arbre.getRowCount(); r++)
			arbre.expandRow(r);
		for(int r = 0; r < arbre.getRowCount(); r++)
			if(arbre.getPathForRow(r).getLastPathComponent().toString().startsWith(debut))
				return r;
		return -1;
	}

	private void choisir(String debut) throws Exception {
		JTree arbre = OutilsTest.trouver(i, JTree.class);
		edt(() -> arbre.setSelectionRow(ligne(arbre, debut)));
	}

	/** Clic droit sur la ligne, puis l'element du menu, qui repond aux dialogues donnes. */
	private void menuHistorique(String debut, String element, Object reponse) throws Exception {
		JTree arbre = OutilsTest.trouver(i, JTree.class);
		// Started before the popup item is clicked, since that item opens a modal dialog.
		Thread fil = repondre(reponse);
		edt(() -> {
			Rectangle r = arbre.getRowBounds(ligne(arbre, debut));
			// The click lands 5 pixels inside the row's bounds so it hits the node and opens its
			// popup.
			arbre.dispatchEvent(new MouseEvent(arbre, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON3));
			item(element).doClick();
		});
		attendre(fil);
	}

	@Test
	public void uneNouvelleSessionCreeSesFichiersEtSonHistorique() throws Exception {
		assertTrue(new File(dossier.getRoot(), "sortie-session.xml").exists());
		assertTrue(new File(dossier.getRoot(), "sortie-carnet.rtf").exists());
		// The trace file must start with a creation action that names the session.
		assertTrue(lire("sortie-traces.xml").matches("(?s).*<session>\\s*<action>\\s*creation.*<nom>sortie</nom>.*"));
		String a = arbre(i);
		assertTrue(a, a.startsWith("sortie[Date de création de la session[le "));
		assertTrue(a, a.endsWith("Vue(s)[plan.png (h)]]"));
		// The notebook's text area has been laid out with a non-zero width.
		edt(() -> assertTrue(OutilsTest.trouver(i.carnet, Texte.class).getWidth() > 0));
	}

	/** Le point de la carte peinte sans transparence : seule la vue dessous se voit. */
	private int pixel(float transparence) throws Exception {
		Carte c = OutilsTest.carte(i);
		BufferedImage b = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
		edt(() -> {
			c.getImage().setTransparency(transparence);
			c.paint(b.createGraphics());
		});
		// Only the RGB bits of the centre pixel are kept.
		return b.getRGB(10, 10) & 0xffffff;
	}

	@Test
	public void uneVueSeChoisitDansLaBarreEtDansLHistorique() throws Exception {
		menu(i, "Afficher les coordonnées");
		edt(() -> ((JButton) OutilsTest.trouver(i, x -> x instanceof JButton && "Relief".equals(((JButton) x).getText()))).doClick());
		assertTrue(arbre(i).endsWith("Vue(s)[plan.png (h), relief.png (h)]]"));
		// Relief is plain yellow, so with transparency 0 the centre pixel is 0xffff00.
		assertEquals(0xffff00, pixel(0));
		// At 0.5 the red channel mixes yellow's 0xff with the plan's 0x33: (255 + 51) / 2 = 153 =
		// 0x99, within 2.
		assertEquals(0x99, pixel(0.5f) >> 16, 2);
		choisir("plan.png");
		assertEquals(0, pixel(0));
		choisir("relief.png");
		assertEquals(0xffff00, pixel(0));
	}

	@Test
	public void lesAnnotationsSurviventALaReouverture() throws Exception {
		edt(() -> i.ajouteVue("relief.png"));
		// Each annotation is shown as "Annotation : " plus its text, which is how it is found
		// again to modify or delete it.
		menuHistorique("plan.png", "Annoter", "première.");
		menuHistorique("relief.png", "Annoter", "deuxième");
		menuHistorique("Annotation : première.", "Modifier", "corrigée");
		menuHistorique("Annotation : deuxième", "Supprimer", JOptionPane.OK_OPTION);
		rouvrir();
		String a = arbre(i);
		// After reopening, only the corrected annotation remains, under plan.png.
		assertTrue(a, a.endsWith("Vue(s)[plan.png (h)[Annotation : corrigée], relief.png (h)]]"));
	}

	@Test
	public void lesTracesVontALaSessionOuverteEtNullePartSansSession() throws Exception {
		// While a session is open, the trace is written into sortie-traces.xml.
		edt(() -> i.rapportTrace("carte", "suppression lien", "arret 2", "lien : photo.jpg"));
		String traces = lire("sortie-traces.xml");
		assertTrue(traces.contains("<parametre2>lien : photo.jpg</parametre2>"));
		Thread fil = repondre(plan);
		menu(i, "Editer une carte…");
		attendre(fil);
		edt(() -> i.rapportTrace("carte", "ajout arret"));
		// After switching to edit mode no session is open, so the new trace leaves the file
		// unchanged.
		assertEquals(traces, lire("sortie-traces.xml"));
	}

	@Test
	public void unDocumentSAfficheEtResteDansLHistorique() throws Exception {
		Thread fil = repondre(texte, photo);
		menu(i, "Ouvrir un document…");
		menu(i, "Ouvrir un document…");
		attendre(fil);
		// The photo, opened last, is the one shown; both documents stay under Docs in the order
		// they were opened.
		assertNotNull(i.documents.exporteImage());
		assertTrue(arbre(i).contains("Docs[texte.rtf (h), photo.jpg (h)]"));
		choisir("texte.rtf");
		assertNotNull(i.documents.exporteTexte());
	}

	private String texte(Texte zone) throws Exception {
		return zone.getDocument().getText(0, zone.getDocument().getLength());
	}

	@Test
	public void leCarnetRecoitLImageEtLeTexteDesZones() throws Exception {
		Thread fil = repondre(texte);
		menu(i, "Ouvrir un document…");
		attendre(fil);
		edt(() -> {
			// Selects "Le pont", the first 7 characters of the RTF, then copies the document
			// selection and the map image into the notebook.
			i.documents.exporteTexte().select(0, 7);
			i.insertDepuis("docs");
			i.insertDepuis("visualisation");
		});
		Texte carnet = OutilsTest.trouver(i.carnet, Texte.class);
		assertEquals("Le pont", texte(carnet).trim());
		StyledDocument doc = carnet.getStyledDocument();
		// The map arrives as an icon on the notebook's last character.
		assertNotNull(StyleConstants.getIcon(doc.getCharacterElement(doc.getLength() - 1).getAttributes()));
		assertTrue(i.texteModifie);
	}

	@Test
	public void leCarnetTapeSEnregistreEtSeRelit() throws Exception {
		Texte carnet = OutilsTest.trouver(i.carnet, Texte.class);
		edt(() -> {
			for(char c : "Bonjour".toCharArray())
				carnet.dispatchEvent(new KeyEvent(carnet, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		});
		assertTrue(i.texteModifie);
		menu(i, "Enregistrer");
		assertFalse(i.texteModifie);
		rouvrir();
		assertEquals("Bonjour", texte(OutilsTest.trouver(i.carnet, Texte.class)).trim());
		edt(() -> {
			// Cutting through the notebook's own menu marks it modified again.
			OutilsTest.trouver(i.carnet, Texte.class).selectAll();
			OutilsTest.item(i.carnet, "Couper").doClick();
		});
		assertTrue(i.texteModifie);
	}
}

package valleTor;

import evreMex.Carnet;
import evreMex.Historique;
import evreMex.Visualisation;

import velteVo.TraceurCarte;
import velteVo.TraceurSession;
import velteVo.TraceurTraces;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * Fenetre principale : l'historique à gauche, la zone de visualisation au-dessus de la zone
 * de documents au milieu, le carnet à droite. Elle fait le travail que lui demandent ses
 * composants et ses menus, sur la carte ouverte et, en consultation, sur la session ouverte.
 */
public class Interface extends JFrame implements ActionListener {

	//	Zones de la fenetre :
	Historique historique = null;
	Visualisation visualisation = null;
	Visualisation documents = null;
	Carnet carnet = null;

	//	Menus :
	private JMenu menuEdition = null;
	private JMenu menuDocuments = null;
	private JCheckBoxMenuItem afficheArrets = null;
	private JCheckBoxMenuItem afficheCoord = null;
	private JCheckBoxMenuItem regle = null;
	private JCheckBoxMenuItem suppArrets = null;
	private JCheckBoxMenuItem suppLiens = null;
	private JCheckBoxMenuItem suppVues = null;

	//	Carte ouverte : son image, son dossier (terminé par le separateur) et son xml.
	private String cheminCarte = null;
	private String dossier = null;
	private TraceurCarte traceurCarte = null;

	//	Session ouverte ; null en mode edition.
	private TraceurSession session = null;
	private TraceurTraces traces = null;

	/**
	 * Vaut true quand le carnet a des modifications non enregistrees.
	 */
	boolean texteModifie = false;

//	============================================Constructeur==========================================

	public Interface(){
		super("Carnet de carte");
		historique = new Historique(this);
		visualisation = new Visualisation(this);
		documents = new Visualisation(this);
		carnet = new Carnet(this);
		historique.setPreferredSize(new Dimension(220, 600));
		carnet.setPreferredSize(new Dimension(300, 600));
		JSplitPane milieu = new JSplitPane(JSplitPane.VERTICAL_SPLIT, visualisation, documents);
		milieu.setResizeWeight(0.7);
		this.add(historique, BorderLayout.WEST);
		this.add(milieu, BorderLayout.CENTER);
		this.add(carnet, BorderLayout.EAST);

		JMenuBar barre = new JMenuBar();
		JMenu menu = new JMenu("Fichier");
		item(menu, "Nouvelle session…");
		item(menu, "Ouvrir une session…");
		item(menu, "Editer une carte…");
		item(menu, "Enregistrer");
		item(menu, "Quitter");
		barre.add(menu);
		menu = new JMenu("Affichage");
		afficheArrets = caseACocher(menu, "Afficher les arrêts", true);
		afficheCoord = caseACocher(menu, "Afficher les coordonnées", true);
		regle = caseACocher(menu, "Règle", false);
		barre.add(menu);
		menuEdition = new JMenu("Edition");
		item(menuEdition, "Définir les coordonnées");
		item(menuEdition, "Ajouter une vue…");
		suppArrets = caseACocher(menuEdition, "Supprimer des arrêts", false);
		suppLiens = caseACocher(menuEdition, "Supprimer des liens", false);
		suppVues = caseACocher(menuEdition, "Supprimer des vues", false);
		menuEdition.setEnabled(false);
		barre.add(menuEdition);
		menuDocuments = new JMenu("Documents");
		item(menuDocuments, "Ouvrir un document…");
		menuDocuments.setEnabled(false);
		barre.add(menuDocuments);
		menu = new JMenu("Aide");
		item(menu, "Aide");
		barre.add(menu);
		this.setJMenuBar(barre);

		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				quitter();
			}
		});
		this.setSize(1200, 800);
		this.setLocationRelativeTo(null);
	}

	public static void main(String[] args){
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				new Interface().setVisible(true);
			}
		});
	}

	private JMenuItem item(JMenu menu, String nom){
		JMenuItem item = new JMenuItem(nom);
		item.addActionListener(this);
		menu.add(item);
		return item;
	}

	private JCheckBoxMenuItem caseACocher(JMenu menu, String nom, boolean coche){
		JCheckBoxMenuItem item = new JCheckBoxMenuItem(nom, coche);
		item.addActionListener(this);
		menu.add(item);
		return item;
	}

//	============================================Menus=================================================

	/**
	 * Chaque commande ne demande que sa saisie, puis appelle la methode qui fait le travail.
	 */
	public void actionPerformed(ActionEvent e){
		String commande = e.getActionCommand();
		if(commande.equals("Nouvelle session…")){
			String image = choisirFichier(null, false);
			String nom = (image == null) ? null : choisirFichier(new File(image).getParent(), true);
			if(nom != null) nouvelleSession(image, nom);
		}
		else if(commande.equals("Ouvrir une session…")){
			String fichier = choisirFichier(null, false);
			if(fichier != null) ouvrirSession(fichier);
		}
		else if(commande.equals("Editer une carte…")){
			String image = choisirFichier(null, false);
			if(image != null) editerCarte(image);
		}
		else if(commande.equals("Enregistrer")) enregistrer();
		else if(commande.equals("Quitter")) quitter();
		else if(commande.equals("Règle")){
			visualisation.activeReglet(regle.isSelected());
			documents.activeReglet(regle.isSelected());
		}
		else if(commande.equals("Définir les coordonnées")) definirCoordonnees();
		else if(commande.equals("Ajouter une vue…")){
			String fichier = choisirFichier(dossier, false);
			String nom = (fichier == null) ? null : saisir("Nom du bouton de la vue :");
			if(nom != null) ajouterVueCarte(new File(fichier).getName(), nom);
		}
		else if(commande.equals("Ouvrir un document…")){
			String fichier = choisirFichier(dossier, false);
			if(fichier != null) ouvrirDocument(new File(fichier).getName());
		}
		else if(commande.equals("Aide")) new FenetreAide("aide" + File.separator);
		visualisation.repaint();
	}

	/**
	 * @return Le chemin choisi, ou null si le choix est annule.
	 */
	private String choisirFichier(String dossierDepart, boolean enregistrement){
		JFileChooser choix = new JFileChooser(dossierDepart);
		int res = enregistrement ? choix.showSaveDialog(this) : choix.showOpenDialog(this);
		return (res == JFileChooser.APPROVE_OPTION) ? choix.getSelectedFile().getPath() : null;
	}

	/**
	 * @return La reponse sans ses espaces, ou null si elle est annulee ou vide (vide : un message).
	 */
	private String saisir(String question){
		String saisie = JOptionPane.showInputDialog(this, question);
		if(saisie != null && saisie.trim().isEmpty()){
			JOptionPane.showMessageDialog(this, "Une réponse vide n'est pas prise en compte.");
			saisie = null;
		}
		return (saisie == null) ? null : saisie.trim();
	}

	/**
	 * Le libelle d'une entree de l'historique : le fichier, puis l'heure, par exemple "photo.jpg (14h07)".
	 */
	private String etiquette(String fich){
		return new StringBuffer(fich).append(" (").append(new SimpleDateFormat("HH'h'mm").format(new Date())).append(")").toString();
	}

//	============================================Carte=================================================

	/**
	 * Ouvre la carte et son xml (nouveau s'il n'existe pas) en vidant les autres zones ; la carte
	 * est editable sans session.
	 */
	private void ouvrirCarte(String image, TraceurSession s){
		cheminCarte = new File(image).getAbsolutePath();
		dossier = new File(cheminCarte).getParent() + File.separator;
		String xml = cheminCarte.substring(0, cheminCarte.lastIndexOf(".")) + ".xml";
		traceurCarte = new TraceurCarte(xml, "carte");
		traceurCarte.charger(xml);
		session = s;
		traces = null;
		texteModifie = false;
		historique.reset();
		carnet.reset();
		documents.reset();
		menuEdition.setEnabled(s == null);
		menuDocuments.setEnabled(s != null);
		afficherCarte();
	}

	private void afficherCarte(){
		double[] coord = traceurCarte.exporteCoordonnees();
		visualisation.chargerCarte(cheminCarte, traceurCarte.exporteEchelle(), traceurCarte.exporteUnite(), regle.isSelected(), true,
				session == null, traceurCarte.exporteArrets(), (int) coord[0], (int) coord[1], coord[2], coord[3], traceurCarte.exporteVues());
		this.validate();
		this.repaint();
	}

	public void editerCarte(String image){
		ouvrirCarte(image, null);
	}

	public boolean isAfficheArrets(){
		return afficheArrets.isSelected();
	}

	public boolean isAfficheCoord(){
		return afficheCoord.isSelected();
	}

	public boolean isModeSuppArret(){
		return menuEdition.isEnabled() && suppArrets.isSelected();
	}

	public boolean isModeSuppLien(){
		return menuEdition.isEnabled() && suppLiens.isSelected();
	}

	public boolean isModeSuppVue(){
		return menuEdition.isEnabled() && suppVues.isSelected();
	}

	public void ajouteArretCarte(int id, int x, int y){
		traceurCarte.ajouterArret(id, x, y);
		traceurCarte.enregistrer();
	}

	public void suppArretEffectue(int id){
		traceurCarte.supprimerArret(id);
		traceurCarte.enregistrer();
	}

	/**
	 * Demande un fichier du dossier de la carte et son type, et les lie à l'arret.
	 * @return [nom du fichier, type], ou une liste vide si rien n'est lie.
	 */
	public ArrayList ajouteDonneeCarte(int id){
		ArrayList retour = new ArrayList();
		String fichier = choisirFichier(dossier, false);
		String type = (fichier == null) ? null : saisir("Type de la donnée (par exemple Photos) :");
		if(type != null){
			retour.add(new File(fichier).getName());
			retour.add(type);
			traceurCarte.ajouterLien(id, new File(fichier).getName(), type);
			traceurCarte.enregistrer();
		}
		return retour;
	}

	public void suppLienEffectue(int id, String fich){
		traceurCarte.supprimerLien(id, fich);
		traceurCarte.enregistrer();
	}

	/**
	 * Demande la longueur reelle de la ligne mesuree et son unite ; l'echelle est la longueur
	 * par pixel.
	 */
	public void ajouteEchelle(double longueurPx, String type){
		String longueur = saisir("Longueur réelle de la mesure :");
		if(longueur != null){
			try {
				double echelle = Double.parseDouble(longueur) / longueurPx;
				String unite = saisir("Unité de la mesure (par exemple km) :");
				if(unite != null){
					visualisation.setEchelle(echelle);
					visualisation.setUnite(" " + unite);
					traceurCarte.definirEchelle(echelle, " " + unite);
					traceurCarte.enregistrer();
				}
			}
			catch(NumberFormatException e){
				JOptionPane.showMessageDialog(this, "La longueur doit être un nombre.");
			}
		}
	}

	public void ajouteCoordonnees(int latO, int longO, double echLat, double echLong){
		traceurCarte.definirCoordonnees(latO, longO, echLat, echLong);
		traceurCarte.enregistrer();
	}

	/**
	 * Recharge la carte, pour que le calibrage reparte de zero, et l'attend sur deux points.
	 */
	public void definirCoordonnees(){
		afficherCarte();
		visualisation.activerModeDefCoord();
	}

	public void ajouterVueCarte(String fichier, String nom){
		traceurCarte.ajouterVue(nom, fichier);
		traceurCarte.enregistrer();
		visualisation.rechargeVuesBarre(traceurCarte.exporteVues(), dossier);
	}

	public void suppVueEffectue(String nom, String fichier){
		traceurCarte.supprimerVue(nom, fichier);
		traceurCarte.enregistrer();
		visualisation.rechargeVuesBarre(traceurCarte.exporteVues(), dossier);
	}

//	============================================Session===============================================

	/**
	 * Cree la session base-session.xml, son carnet base-carnet.rtf et ses traces base-traces.xml
	 * sur la carte image.
	 */
	public void nouvelleSession(String image, String base){
		String nom = new File(base).getName();
		String[] date = new SimpleDateFormat("dd MM yyyy HH mm ss").format(new Date()).split(" ");
		TraceurSession s = new TraceurSession(base + "-session.xml", "session");
		s.ajouterInfos(nom, new File(image).getAbsolutePath(), date);
		ouvrirCarte(image, s);
		historique.creerArbre(nom);
		historique.ajouterDateSession(date[0], date[1], date[2], date[3], date[4], date[5]);
		String label = etiquette(new File(image).getName());
		historique.ajouterVue(label);
		noteSession("Vue(s)", label);
		carnet.creer(base + "-carnet.rtf");
		traces = new TraceurTraces(base + "-traces.xml", "traces");
		traces.ajouterTraces("session", "creation");
		traces.ajouterNomSession("session", nom);
		traces.enregistrer();
	}

	/**
	 * Rouvre une session NOM-session.xml : sa carte, son historique, son carnet et ses traces.
	 */
	public void ouvrirSession(String fichier){
		TraceurSession s = new TraceurSession();
		if(!fichier.endsWith("-session.xml") || !s.charger(fichier)){
			JOptionPane.showMessageDialog(this, "Ce fichier n'est pas une session.");
			return;
		}
		String base = fichier.substring(0, fichier.lastIndexOf("-session.xml"));
		ouvrirCarte(s.exporteInfo("carte"), s);
		historique.creerArbre(s.exporteInfo("nom"));
		String[] date = s.exporteInfo("date").split(" ");
		historique.ajouterDateSession(date[0], date[1], date[2], date[3], date[4], date[5]);
		for(Iterator i = s.exporteEntrees("Vue(s)").iterator(); i.hasNext();)
			historique.ajouterVue((String) i.next());
		historique.ajouterDocs(s.exporteEntrees("Docs"));
		historique.chargeArrets(s.exporteArrets());
		for(Iterator i = s.exporteAnnotations().iterator(); i.hasNext();){
			String[] annotation = (String[]) i.next();
			historique.ajouteAnnotation(annotation[0], annotation[1]);
		}
		carnet.charger(base + "-carnet.rtf");
		traces = new TraceurTraces(base + "-traces.xml", "traces");
		traces.charger(base + "-traces.xml");
		rapportTrace("session", "ouverture");
	}

	/**
	 * Enregistre la session et son carnet.
	 */
	public void enregistrer(){
		if(session != null){
			session.enregistrer();
			carnet.enregistrer();
			texteModifie = false;
		}
	}

	/**
	 * Quitte, apres avoir demande s'il faut enregistrer un carnet modifie.
	 */
	public void quitter(){
		int reponse = JOptionPane.NO_OPTION;
		if(texteModifie)
			reponse = JOptionPane.showConfirmDialog(this, "Enregistrer le carnet avant de quitter ?", "Quitter", JOptionPane.YES_NO_CANCEL_OPTION);
		if(reponse == JOptionPane.YES_OPTION)
			enregistrer();
		if(reponse == JOptionPane.YES_OPTION || reponse == JOptionPane.NO_OPTION)
			System.exit(0);
	}

	private void noteSession(String groupe, String label){
		session.ajouterEntree(groupe, label);
		session.enregistrer();
	}

	public void rapportTrace(String entité, String action){
		rapportTrace(entité, action, null, null);
	}

	public void rapportTrace(String entité, String action, String param1){
		rapportTrace(entité, action, param1, null);
	}

	/**
	 * Ecrit la trace dans les traces de la session ; sans session, rien n'est ecrit.
	 */
	public void rapportTrace(String entité, String action, String param1, String param2){
		if(traces != null){
			if(param1 == null)
				traces.ajouterTraces(entité, action);
			else if(param2 == null)
				traces.ajouterTraces(entité, action, param1);
			else
				traces.ajouterTraces(entité, action, param1, param2);
			traces.enregistrer();
		}
	}

	/**
	 * Affiche un fichier du dossier de la carte dans une zone : un texte rtf ou une image.
	 */
	private void affiche(Visualisation zone, String fich){
		if(fich.toLowerCase().endsWith(".rtf"))
			zone.chargerTexte(dossier + fich);
		else
			zone.chargerImage(dossier + fich, 1, " px", regle.isSelected(), true, false);
		zone.repaint();
	}

	/**
	 * type "arret" : la donnee d'un arret ; type "carte" : la carte, et sous elle la vue fich
	 * si ce n'est pas la carte elle-meme.
	 */
	public void afficheVisu(String fich, String type){
		if(type.equals("arret"))
			affiche(visualisation, fich);
		else{
			afficherCarte();
			if(!fich.equals(new File(cheminCarte).getName()))
				visualisation.chargerVue(dossier + fich);
		}
	}

	public void ajoutArretHisto(int id, String fich){
		String label = etiquette(fich);
		historique.ajoutArret(id, label);
		noteSession("Arrêt " + id, label);
	}

	/**
	 * La vue choisie dans la barre des vues entre dans l'historique de la session.
	 */
	public void ajouteVue(String fichier){
		if(session != null){
			String label = etiquette(fichier);
			historique.ajouterVue(label);
			noteSession("Vue(s)", label);
		}
	}

	public void annoter(String chemin, String groupe, String texte){
		session.ajouterAnnotation(chemin, groupe, texte);
		session.enregistrer();
	}

	public void modifAnnotation(String ancien, String texte){
		session.modifierAnnotation(ancien, texte);
		session.enregistrer();
	}

	public void suppAnnotation(String label){
		session.supprimerAnnotation(label);
		session.enregistrer();
	}

//	============================================Carnet et documents===================================

	public void afficheDocs(String fich){
		affiche(documents, fich);
	}

	public void ouvrirDocument(String fich){
		afficheDocs(fich);
		String label = etiquette(fich);
		historique.ajouterDocs(label);
		noteSession("Docs", label);
		rapportTrace("documents", "ouverture document", fich);
	}

	/**
	 * Insere dans le carnet ce que montre la zone : la carte ou l'image, ou la partie
	 * selectionnee du texte. Une zone vide n'insere rien.
	 */
	public void insertDepuis(String zone){
		Visualisation source = zone.equals("docs") ? documents : visualisation;
		ImageIcon image = (source.exporteCarte() != null) ? source.exporteCarte() : source.exporteImage();
		if(image != null)
			carnet.copierImage(image);
		else if(source.exporteTexte() != null){
			source.exporteTexte().copy();
			carnet.coller();
		}
		else
			return;
		modifTexteEffectuee(true);
	}

	public void modifTexteEffectuee(boolean b){
		texteModifie = b;
	}
}

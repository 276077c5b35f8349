/*
 * Drives edit mode end to end: each test shows a main window over a fresh temporary folder of map
 * files, acts through menu items and synthetic mouse events on the map, answers modal dialogs from
 * a background thread, then reads plan.xml back from disk to check what was saved. The helpers
 * build on one another: editer opens a map and paints it once, souris turns image coordinates into
 * screen pixels, and troisArrets builds the three-stop fixture most tests start from. A thread
 * from repondre must be started before the action that opens its dialogs, and attendre joins it
 * afterwards.
 */
package cyveTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static valleTor.OutilsTest.attendre;
import static valleTor.OutilsTest.edt;
import static valleTor.OutilsTest.item;
import static valleTor.OutilsTest.menu;
import static valleTor.OutilsTest.repondre;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valleTor.FenetreCalibrageCoord;
import valleTor.Interface;
import valleTor.OutilsTest;
import velteVo.TraceurCarte;

/**
 * Le mode edition, par la carte et l'interface telles que le programme les joint.
 */
public class CarteTest {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	private Interface i;
	private File plan, photo, texte;

	@Before
	public void preparer() throws Exception {
		// donnees writes plan.png, photo.jpg, texte.rtf and relief.png; vue2.png is written here
		// in addition, for the view test.
		OutilsTest.donnees(dossier.getRoot());
		plan = new File(dossier.getRoot(), "plan.png");
		photo = new File(dossier.getRoot(), "photo.jpg");
		texte = new File(dossier.getRoot(), "texte.rtf");
		OutilsTest.image(dossier.getRoot(), "vue2.png", 400, 300, 0x00ff00);
		i = OutilsTest.fenetre();
	}

	@After
	public void fermer() throws Exception {
		edt(() -> i.dispose());
	}

	/** Ouvre la carte par le menu, comme l'utilisateur, et la peint une premiere fois. */
	private Carte editer(File carte) throws Exception {
		// The answering thread must already run before the menu click, because the click opens a
		// modal file chooser that holds the Swing thread until it is answered.
		Thread fil = repondre(carte);
		menu(i, "Editer une carte…");
		attendre(fil);
		// Tests such as the large-map one read c.zoom only after this first paint.
		return peindre();
	}

	private Carte peindre() throws Exception {
		Carte c = OutilsTest.carte(i);
		edt(() -> c.paint(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics()));
		return c;
	}

	/** Un evenement de souris au point (x, y) de l'image, converti en pixels de l'ecran. */
	private void souris(Carte c, int type, int x, int y, int bouton) throws Exception {
		// The point is scaled by zoom and rounded up, e.g. zoom 0.75 turns x = 50 into ceil(37.5)
		// = 38.
		edt(() -> c.dispatchEvent(new MouseEvent(c, type, 0, 0, (int) Math.ceil(x * c.zoom), (int) Math.ceil(y * c.zoom), 1, false, bouton)));
	}

	private void clic(Carte c, int x, int y) throws Exception {
		souris(c, MouseEvent.MOUSE_CLICKED, x, y, MouseEvent.BUTTON1);
	}

	/**
	 * Reloads plan.xml on every call, so assertions see only what the program wrote to disk.
	 */
	private TraceurCarte xml(){
		TraceurCarte t = new TraceurCarte();
		t.charger(new File(dossier.getRoot(), "plan.xml").getPath());
		return t;
	}

	/**
	 * Stop ids in saved order, space separated, e.g. "1 2 3"; trim drops the trailing space.
	 */
	private String ids(){
		StringBuffer ids = new StringBuffer();
		for(Object a : xml().exporteArrets())
			ids.append(((Arret) a).getId()).append(" ");
		return ids.toString().trim();
	}

	/** Trois arrets, le deuxieme lie à la photo et au texte. */
	private Carte troisArrets() throws Exception {
		Carte c = editer(plan);
		clic(c, 50, 50);
		clic(c, 150, 50);
		clic(c, 250, 50);
		// Four answers in order: each click on the middle stop opens a file chooser, answered with
		// the file, then an input dialog, answered with the group name.
		Thread fil = repondre(photo, "Photos", texte, "Textes");
		clic(c, 150, 50);
		clic(c, 150, 50);
		attendre(fil);
		return c;
	}

	private void supprimerArret(Carte c, int x, int y) throws Exception {
		// The item toggles a mode: the first click enters stop deletion, the second leaves it, so
		// later clicks add stops again.
		menu(i, "Supprimer des arrêts");
		clic(c, x, y);
		menu(i, "Supprimer des arrêts");
	}

	@Test
	public void lesArretsEtLeursLiensSontGardesDansLeXml() throws Exception {
		Carte c = troisArrets();
		// Cancelling the chooser on the third stop must add no link.
		Thread fil = repondre((Object) null);
		clic(c, 250, 50);
		attendre(fil);
		// An empty group name follows the file, and "ok" answers the dialog after it; the last
		// assertion shows the third stop still has no link.
		fil = repondre(photo, "", "ok");
		clic(c, 250, 50);
		attendre(fil);

		ArrayList arrets = xml().exporteArrets();
		assertEquals("1 2 3", ids());
		Arret deux = (Arret) arrets.get(1);
		assertEquals(150, deux.getX());
		assertEquals(50, deux.getY());
		// Links are [group, file name] pairs, with the bare file name rather than the full path.
		assertEquals("[[Photos, photo.jpg], [Textes, texte.rtf]]", deux.exporteListeLiens().toString());
		assertTrue(((Arret) arrets.get(2)).exporteListeLiens().isEmpty());
	}

	@Test
	public void unArretEtUnLienSeSuppriment() throws Exception {
		Carte c = troisArrets();
		supprimerArret(c, 50, 50);
		menu(i, "Supprimer des liens");
		// In link-deletion mode, a right click on stop 2 opens a popup of its files; choosing
		// photo.jpg removes that link only.
		souris(c, MouseEvent.MOUSE_CLICKED, 150, 50, MouseEvent.BUTTON3);
		edt(() -> item("photo.jpg").doClick());

		// The remaining stops keep their numbers; nothing is renumbered after a deletion.
		assertEquals("2 3", ids());
		assertEquals("[[Textes, texte.rtf]]", ((Arret) xml().exporteArrets().get(0)).exporteListeLiens().toString());
	}

	@Test
	public void unLienEstGriseQuandSonFichierManque() throws Exception {
		troisArrets();
		// The text is deleted after plan.xml was saved, so reopening the map must detect the
		// missing file.
		assertTrue(texte.delete());
		Carte c = editer(plan);
		souris(c, MouseEvent.MOUSE_CLICKED, 150, 50, MouseEvent.BUTTON3);
		assertTrue(item("photo.jpg").isEnabled());
		assertFalse(item("texte.rtf").isEnabled());
		assertEquals("accessible", xml().exporteEtat("photo.jpg"));
		assertEquals("inaccessible", xml().exporteEtat("texte.rtf"));
		// Closes the still-open popup menu before the window is disposed.
		edt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
	}

	/** Une mesure à la regle avec le bouton secondaire, de (0,0) à (30,40). */
	private void mesurer(Carte c) throws Exception {
		// With the secondary button, a drag from (0,0) to (30,40) measures 50 image pixels.
		souris(c, MouseEvent.MOUSE_PRESSED, 0, 0, MouseEvent.BUTTON3);
		souris(c, MouseEvent.MOUSE_DRAGGED, 30, 40, MouseEvent.BUTTON3);
		souris(c, MouseEvent.MOUSE_RELEASED, 30, 40, MouseEvent.BUTTON3);
	}

	@Test
	public void lEchelleVientDeLaLongueurMesuree() throws Exception {
		Carte c = editer(plan);
		menu(i, "Règle");
		Thread fil = repondre("2", "km");
		mesurer(c);
		attendre(fil);
		// Answering 2 and km over 50 pixels gives 2 / 50 = 0.04 km per pixel.
		assertEquals(0.04, xml().exporteEchelle(), 1e-9);
		assertEquals(" km", xml().exporteUnite());
		assertEquals(0.04, c.echelle, 1e-9);

		// A non-numeric length must leave the scale at 0.04, both in the file and on the map.
		fil = repondre("abc", "ok");
		mesurer(c);
		attendre(fil);
		assertEquals(0.04, xml().exporteEchelle(), 1e-9);
		assertEquals(0.04, c.echelle, 1e-9);
	}

	private JButton bouton(String texte){
		return (JButton) OutilsTest.trouver(i, x -> x instanceof JButton && texte.equals(((JButton) x).getText()));
	}

	@Test
	public void lesVuesSAjoutentSeSupprimentEtRevienentDansLaBarre() throws Exception {
		editer(plan);
		// Two answer pairs, one per "Ajouter une vue…" click: the image file, then the view name.
		Thread fil = repondre(new File(dossier.getRoot(), "relief.png"), "Relief", new File(dossier.getRoot(), "vue2.png"), "Autre");
		menu(i, "Ajouter une vue…");
		menu(i, "Ajouter une vue…");
		attendre(fil);
		assertNotNull(bouton("Relief"));
		menu(i, "Supprimer des vues");
		edt(() -> bouton("Autre").doClick());
		assertNull(bouton("Autre"));
		menu(i, "Supprimer des vues");

		// Reopening the same map rebuilds the button bar from plan.xml, so only the Relief view
		// comes back.
		editer(plan);
		assertEquals("[[Relief, relief.png]]", xml().exporteVues().toString());
		assertNotNull(bouton("Relief"));
		assertNull(bouton("Autre"));
	}

	/** Clique le point (x, y) et donne ses coordonnees dans la fenetre de calibrage. */
	private void calibrer(Carte c, int x, int y, String lat, String lon) throws Exception {
		clic(c, x, y);
		edt(() -> {
			for(Window w : Window.getWindows()){
				if(w instanceof FenetreCalibrageCoord && w.isShowing()){
					// The content pane's order is relied on: index 1 is latitude, 3 is longitude,
					// 5 is the validation button.
					Component[] champs = ((FenetreCalibrageCoord) w).getContentPane().getComponents();
					((JTextField) champs[1]).setText(lat);
					((JTextField) champs[3]).setText(lon);
					((JButton) champs[5]).doClick();
				}
			}
		});
	}

	@Test
	public void leCalibrageRendLesCoordonneesDesDeuxPoints() throws Exception {
		editer(plan);
		menu(i, "Définir les coordonnées");
		Carte c = peindre();
		calibrer(c, 100, 50, "45.5", "3.25");
		calibrer(c, 300, 250, "45.4", "3.5");

		double[] coord = xml().exporteCoordonnees();
		// Coordinates are in seconds of arc: latitude goes with y and longitude with x. From 45.5°
		// at y=50 and 45.4° at y=250, coord[2] = -360/200 = -1.8 and coord[0] = 163800 + 90 =
		// 163890. From 3.25° at x=100 and 3.5° at x=300, coord[3] = 4.5 and coord[1] = 11250.
		assertEquals(45.5 * 3600, coord[0] + 50 * coord[2], 1);
		assertEquals(3.25 * 3600, coord[1] + 100 * coord[3], 1);
		assertEquals(45.4 * 3600, coord[0] + 250 * coord[2], 1);
		assertEquals(3.5 * 3600, coord[1] + 300 * coord[3], 1);
	}

	@Test
	public void uneGrandeCarteEstAjusteeASaFenetre() throws Exception {
		// A 2000×1500 image is larger than the window, so after the first paint zoom lies strictly
		// between 0 and 1.
		Carte c = editer(OutilsTest.image(dossier.getRoot(), "grand.png", 2000, 1500, 0x3366cc));
		assertTrue(c.zoom > 0 && c.zoom < 1);
	}

	@Test
	public void unArretAjouteApresUneSuppressionALUnNumeroNeuf() throws Exception {
		Carte c = troisArrets();
		supprimerArret(c, 50, 50);
		clic(c, 50, 150);
		// The new stop gets 4 rather than the freed 1.
		assertEquals("2 3 4", ids());
	}
	@Test
	public void laDonneeDUnArretSOuvreEtEntreDansLHistorique() throws Exception {
		troisArrets();
		// Opens a session directly, with no dialogs, with the output base name "sortie".
		edt(() -> i.nouvelleSession(plan.getPath(), new File(dossier.getRoot(), "sortie").getPath()));
		Carte c = peindre();
		// Outside deletion mode, a right click on stop 2 lists its files, and choosing one opens
		// it in an Images view.
		souris(c, MouseEvent.MOUSE_CLICKED, 150, 50, MouseEvent.BUTTON3);
		edt(() -> item("photo.jpg").doClick());
		Images vue = (Images) OutilsTest.trouver(i, x -> x.getClass() == Images.class);
		assertEquals(photo.getPath(), vue.chemin);
		assertTrue(OutilsTest.arbre(i).contains("Arrêt 2[photo.jpg (h)]"));
		edt(() -> {
			// Stop groups are ordered by number (1, 2, 12), not as text, where "12" would sort
			// before "2".
			i.ajoutArretHisto(12, "texte.rtf");
			i.ajoutArretHisto(1, "photo.jpg");
		});
		assertTrue(OutilsTest.arbre(i).contains("Arrêt 1[photo.jpg (h)], Arrêt 2[photo.jpg (h)], Arrêt 12[texte.rtf (h)]"));
	}

	@Test
	public void unLienVaAuGroupeDeSonTypeExact(){
		Arret a = new Arret(1, 0, 0);
		a.ajouteLien("photo.jpg", "Photos");
		// "Photo" is a different group from "Photos", so each link lands in its exact group and
		// suppLien removes only the matching pair.
		a.ajouteLien("texte.rtf", "Photo");
		assertEquals("[[Photos, photo.jpg], [Photo, texte.rtf]]", a.exporteListeLiens().toString());
		a.suppLien("texte.rtf", "Photo");
		assertEquals("[[Photos, photo.jpg]]", a.exporteListeLiens().toString());
	}
}

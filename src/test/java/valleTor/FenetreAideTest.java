/*
 * Opens Help from the menu, finds the showing help window, and checks that its text covers menu
 * items.
 */
package valleTor;

import static org.junit.Assert.assertTrue;

import cyveTro.Texte;

import java.io.File;

import org.junit.Test;

public class FenetreAideTest {

	@Test
	public void leMenuAideMontreLeTexteDAide() throws Exception {
		Interface i = new Interface();
		OutilsTest.menu(i, "Aide");
		FenetreAide aide = null;
		// The last showing FenetreAide found is kept.
		for(java.awt.Window w : java.awt.Window.getWindows())
			if(w instanceof FenetreAide && w.isShowing())
				aide = (FenetreAide) w;
		Texte zone = OutilsTest.trouver(aide, Texte.class);
		String texte = zone.getDocument().getText(0, zone.getDocument().getLength());
		assertTrue(texte.contains("Nouvelle session"));
		assertTrue(texte.contains("Afficher les coordonnées"));
		aide.dispose();
	}
}

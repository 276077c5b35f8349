/*
 * Saves typed text as an RTF file and reads it back into a new Texte; charger returns false when
 * the file does not exist.
 */
package cyveTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TexteTest {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	@Test
	public void unTexteEnregistreSeRelit() throws Exception {
		String chemin = new File(dossier.getRoot(), "carnet.rtf").getPath();
		Texte texte = new Texte();
		texte.setPath(chemin);
		texte.getDocument().insertString(0, "Une église près du pont", null);
		assertTrue(texte.enregistrer());
		Texte relu = new Texte();
		assertTrue(relu.charger(chemin));
		// trim removes the line break that the RTF round trip may add at the end.
		assertEquals("Une église près du pont", relu.getDocument().getText(0, relu.getDocument().getLength()).trim());
		assertFalse(relu.charger(new File(dossier.getRoot(), "absent.rtf").getPath()));
	}
}

/*
 * Checks that traces saved to an XML file in a temporary folder reload into a fresh tracer with
 * the same element tree, and that loading a missing file fails.
 */
package velteVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.jdom.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TraceurTracesTest {

	/**
	 * A new empty folder is made before each test and removed after it.
	 */
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	@Test
	public void desTracesEnregistreesSeRelisent() throws Exception {
		String chemin = new File(dossier.getRoot(), "s-traces.xml").getPath();
		TraceurTraces traces = new TraceurTraces(chemin, "traces");
		traces.ajouterTraces("session", "creation");
		traces.ajouterNomSession("session", "sortie");
		traces.ajouterTraces("carte", "suppression lien", "arret 2", "lien : photo.jpg");
		assertTrue(traces.enregistrer());

		// A second instance makes the assertions read the file on disk rather than the writer's
		// memory.
		TraceurTraces relu = new TraceurTraces();
		assertTrue(relu.charger(chemin));
		Element racine = relu.document.getRootElement();
		assertEquals("traces", racine.getName());
		assertEquals("sortie", racine.getChild("session").getChildText("nom"));
		Element carte = relu.rechercher(racine, "carte");
		Element action = carte.getChild("action");
		assertEquals("suppression lien", action.getTextTrim());
		// Only presence is checked, as the time values depend on the clock.
		assertNotNull(action.getChild("heures"));
		assertNotNull(action.getChild("minutes"));
		assertNotNull(action.getChild("secondes"));
		// The fourth argument of ajouterTraces is stored as parametre2.
		assertEquals("lien : photo.jpg", carte.getChildText("parametre2"));
		assertFalse(relu.charger(new File(dossier.getRoot(), "absent.xml").getPath()));
	}
}

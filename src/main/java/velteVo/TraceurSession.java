package velteVo;

import cyveTro.Arret;

import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Element;

/**
 * La classe TraceurSession enregistre une session de consultation dans un document xml :
 * son nom, sa date, la carte consultée, les entrées de l'historique et leurs annotations.
 * @see Traceur
 */
public class TraceurSession extends Traceur {

	/**
	 * constructeur par défaut
	 */
	public TraceurSession (){
		super();
	}

	/*
	 * constructeur ; le chemin (path) et la racine (rac)
	 * sont transmis au Traceur
	 */
	public TraceurSession (String path, String rac){
		super (path,rac);
	}

	/*
	 * note le nom de la session, le chemin de sa carte et sa date de création
	 * (jour, mois, année, heures, minutes, secondes)
	 */
	public void ajouterInfos (String nom, String carte, String[] date){
		Element racine = this.document.getRootElement ();
		racine.setAttribute ("nom", nom);
		racine.setAttribute ("carte", carte);
		racine.setAttribute ("date", String.join (" ", date));
	}

	/*
	 * renvoie l'information "nom", "carte" ou "date" de la session
	 */
	public String exporteInfo (String info){
		return this.document.getRootElement ().getAttributeValue (info);
	}

	/*
	 * ajoute une entrée de l'historique sous son groupe ("Vue(s)", "Docs", "Arrêt 2"),
	 * sauf si une entrée de ce groupe porte déjà son fichier, comme le fait l'historique
	 */
	public void ajouterEntree (String groupe, String label){
		Element elt = groupe (groupe);
		if (elt == null){
			elt = new Element ("groupe");
			elt.setAttribute ("nom", groupe);
			this.document.getRootElement ().addContent (elt);
		}
		String fichier = label.substring (0, label.indexOf (" "));
		if (!exporteEntrees (elt).toString ().contains (fichier)){
			Element entree = new Element ("entree");
			entree.setText (label);
			elt.addContent (entree);
		}
	}

	/*
	 * renvoie les libellés des entrées du groupe, dans leur ordre
	 */
	public ArrayList exporteEntrees (String groupe){
		return exporteEntrees (groupe (groupe));
	}

	/*
	 * renvoie un Arret par arrêt ouvert, ses liens étant les libellés de ses entrées
	 */
	public ArrayList exporteArrets (){
		ArrayList liste = new ArrayList ();
		Iterator i = this.document.getRootElement ().getChildren ("groupe").iterator ();
		while (i.hasNext ()){
			Element elt = (Element) i.next ();
			String nom = elt.getAttributeValue ("nom");
			if (nom.startsWith ("Arrêt ")){
				Arret arret = new Arret (Integer.parseInt (nom.substring (nom.indexOf (" ") + 1)), 0, 0);
				arret.importeListeLiens (exporteEntrees (elt));
				liste.add (arret);
			}
		}
		return liste;
	}

	public void ajouterAnnotation (String chemin, String groupe, String texte){
		Element elt = new Element ("annotation");
		elt.setAttribute ("chemin", chemin);
		elt.setAttribute ("groupe", groupe);
		elt.setText (texte);
		this.document.getRootElement ().addContent (elt);
	}

	/*
	 * l'annotation de libellé ancien prend le texte donné et passe en dernier,
	 * comme dans l'historique
	 */
	public void modifierAnnotation (String ancien, String texte){
		Element elt = annotation (ancien);
		if (elt != null){
			this.document.getRootElement ().removeContent (elt);
			elt.setText (texte);
			this.document.getRootElement ().addContent (elt);
		}
	}

	public void supprimerAnnotation (String label){
		Element elt = annotation (label);
		if (elt != null)
			this.document.getRootElement ().removeContent (elt);
	}

	/*
	 * renvoie les annotations dans leur ordre, chacune sous la forme {chemin, texte}
	 */
	public ArrayList exporteAnnotations (){
		ArrayList liste = new ArrayList ();
		Iterator i = this.document.getRootElement ().getChildren ("annotation").iterator ();
		while (i.hasNext ()){
			Element elt = (Element) i.next ();
			liste.add (new String[] {elt.getAttributeValue ("chemin"), elt.getText ()});
		}
		return liste;
	}

	private Element groupe (String nom){
		return rechercher (this.document.getRootElement (), "groupe", "nom", nom);
	}

	private ArrayList exporteEntrees (Element groupe){
		ArrayList liste = new ArrayList ();
		if (groupe != null){
			Iterator i = groupe.getChildren ("entree").iterator ();
			while (i.hasNext ()){
				liste.add (((Element) i.next ()).getText ());
			}
		}
		return liste;
	}

	/*
	 * renvoie l'annotation dont le libellé de l'historique est label, ou null
	 */
	private Element annotation (String label){
		Iterator i = this.document.getRootElement ().getChildren ("annotation").iterator ();
		while (i.hasNext ()){
			Element elt = (Element) i.next ();
			if (("Annotation : " + elt.getText ()).equals (label))
				return elt;
		}
		return null;
	}
}

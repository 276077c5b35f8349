package velteVo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * La classe Traceur tient un document xml et le fichier où il est enregistré.
 */
public class Traceur {

	protected Document document = null;

	protected String chemin = null;

	/**
	 * constructeur par défaut : le document viendra de charger
	 */
	public Traceur (){
	}

	/*
	 * constructeur ; crée un nouveau document de racine rac,
	 * à enregistrer sous le chemin path
	 */
	public Traceur (String path, String rac){
		this.chemin = path;
		this.document = new Document (new Element (rac));
	}

	/*
	 * charge un document existant ; renvoie false s'il ne peut être lu
	 */
	public boolean charger (String path){
		try {
			this.document = new SAXBuilder ().build (new File (path));
			this.chemin = path;
			return true;
		}
		catch (Exception e){
			return false;
		}
	}

	/*
	 * écrit le document dans son fichier ; renvoie false en cas d'échec
	 */
	public boolean enregistrer (){
		try {
			OutputStream sortie = new FileOutputStream (this.chemin);
			new XMLOutputter (Format.getPrettyFormat ()).output (this.document, sortie);
			sortie.close ();
			return true;
		}
		catch (IOException e){
			return false;
		}
	}

	/*
	 * renvoie l'heure courante : heures, minutes, secondes
	 */
	public int[] horodatage (){
		Calendar c = Calendar.getInstance ();
		return new int[] {c.get (Calendar.HOUR_OF_DAY), c.get (Calendar.MINUTE), c.get (Calendar.SECOND)};
	}

	/*
	 * recherche en profondeur, racine comprise, le premier élément nommé nom
	 */
	public Element rechercher (Element racine, String nom){
		if (racine.getName ().equals (nom))
			return racine;
		Element cible = null;
		Iterator i = racine.getChildren ().iterator ();
		while (i.hasNext () && cible == null){
			cible = rechercher ((Element) i.next (), nom);
		}
		return cible;
	}

	/*
	 * renvoie le premier enfant de parent nommé nom dont l'attribut vaut valeur, ou null
	 */
	protected Element rechercher (Element parent, String nom, String attribut, String valeur){
		Iterator i = parent.getChildren (nom).iterator ();
		while (i.hasNext ()){
			Element elt = (Element) i.next ();
			if (valeur.equals (elt.getAttributeValue (attribut)))
				return elt;
		}
		return null;
	}
}

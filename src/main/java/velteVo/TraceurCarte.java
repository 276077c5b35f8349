package velteVo;

import cyveTro.Arret;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Element;

/**
 * La classe TraceurCarte tient le document xml d'une carte, placé à côté de son image :
 * ses arrêts et leurs liens, ses vues, son échelle et ses coordonnées.
 * @see Traceur
 */
public class TraceurCarte extends Traceur {

	/**
	 * constructeur par défaut
	 */
	public TraceurCarte (){
		super();
	}

	/*
	 * constructeur ; le chemin (path) et la racine (rac)
	 * sont transmis au Traceur
	 */
	public TraceurCarte (String path, String rac){
		super (path,rac);
	}

	/*
	 * "accessible" si le fichier est dans le dossier du document, "inaccessible" sinon
	 */
	public String exporteEtat (String fich){
		if (new File (new File (this.chemin).getParentFile (), fich).exists ())
			return "accessible";
		return "inaccessible";
	}

	/*
	 * renvoie les arrêts de la carte avec leurs liens
	 */
	public ArrayList exporteArrets (){
		ArrayList liste = new ArrayList ();
		Iterator i = this.document.getRootElement ().getChildren ("arret").iterator ();
		while (i.hasNext ()){
			Element elt = (Element) i.next ();
			Arret arret = new Arret (entier (elt, "id"), entier (elt, "x"), entier (elt, "y"));
			Iterator j = elt.getChildren ("lien").iterator ();
			while (j.hasNext ()){
				Element lien = (Element) j.next ();
				arret.ajouteLien (lien.getAttributeValue ("nom"), lien.getAttributeValue ("type"));
			}
			liste.add (arret);
		}
		return liste;
	}

	/*
	 * renvoie les vues, chacune sous la forme [libellé du bouton, fichier]
	 */
	public ArrayList exporteVues (){
		ArrayList liste = new ArrayList ();
		Iterator i = this.document.getRootElement ().getChildren ("vue").iterator ();
		while (i.hasNext ()){
			Element elt = (Element) i.next ();
			ArrayList vue = new ArrayList ();
			vue.add (elt.getAttributeValue ("nom"));
			vue.add (elt.getAttributeValue ("fichier"));
			liste.add (vue);
		}
		return liste;
	}

	public double exporteEchelle (){
		Element elt = rechercher (this.document.getRootElement (), "echelle");
		return elt == null ? 1 : Double.parseDouble (elt.getAttributeValue ("valeur"));
	}

	public String exporteUnite (){
		Element elt = rechercher (this.document.getRootElement (), "echelle");
		return elt == null ? " px" : elt.getAttributeValue ("unite");
	}

	/*
	 * renvoie latitude et longitude de l'origine, échelles de latitude et de longitude
	 */
	public double[] exporteCoordonnees (){
		Element elt = rechercher (this.document.getRootElement (), "coordonnees");
		if (elt == null)
			return new double[] {0, 0, 1, 1};
		return new double[] {Double.parseDouble (elt.getAttributeValue ("latO")), Double.parseDouble (elt.getAttributeValue ("longO")),
				Double.parseDouble (elt.getAttributeValue ("echLat")), Double.parseDouble (elt.getAttributeValue ("echLong"))};
	}

	public void ajouterArret (int id, int x, int y){
		Element elt = new Element ("arret");
		elt.setAttribute ("id", Integer.toString (id));
		elt.setAttribute ("x", Integer.toString (x));
		elt.setAttribute ("y", Integer.toString (y));
		this.document.getRootElement ().addContent (elt);
	}

	/*
	 * supprime l'arrêt et ses liens
	 */
	public void supprimerArret (int id){
		Element elt = arret (id);
		if (elt != null)
			this.document.getRootElement ().removeContent (elt);
	}

	public void ajouterLien (int id, String nom, String type){
		Element lien = new Element ("lien");
		lien.setAttribute ("nom", nom);
		lien.setAttribute ("type", type);
		arret (id).addContent (lien);
	}

	public void supprimerLien (int id, String nom){
		Element arret = arret (id);
		Element lien = rechercher (arret, "lien", "nom", nom);
		if (lien != null)
			arret.removeContent (lien);
	}

	public void ajouterVue (String nom, String fichier){
		Element elt = new Element ("vue");
		elt.setAttribute ("nom", nom);
		elt.setAttribute ("fichier", fichier);
		this.document.getRootElement ().addContent (elt);
	}

	public void supprimerVue (String nom, String fichier){
		Iterator i = this.document.getRootElement ().getChildren ("vue").iterator ();
		boolean trouvé = false;
		while (i.hasNext () && !trouvé){
			Element elt = (Element) i.next ();
			if (elt.getAttributeValue ("nom").equals (nom) && elt.getAttributeValue ("fichier").equals (fichier)){
				i.remove ();
				trouvé = true;
			}
		}
	}

	public void definirEchelle (double echelle, String unite){
		Element elt = element ("echelle");
		elt.setAttribute ("valeur", Double.toString (echelle));
		elt.setAttribute ("unite", unite);
	}

	public void definirCoordonnees (int latO, int longO, double echLat, double echLong){
		Element elt = element ("coordonnees");
		elt.setAttribute ("latO", Integer.toString (latO));
		elt.setAttribute ("longO", Integer.toString (longO));
		elt.setAttribute ("echLat", Double.toString (echLat));
		elt.setAttribute ("echLong", Double.toString (echLong));
	}

	/*
	 * renvoie l'élément de l'arrêt id, ou null
	 */
	private Element arret (int id){
		return rechercher (this.document.getRootElement (), "arret", "id", Integer.toString (id));
	}

	/*
	 * renvoie l'élément nommé nom sous la racine, créé s'il n'existe pas
	 */
	private Element element (String nom){
		Element elt = rechercher (this.document.getRootElement (), nom);
		if (elt == null){
			elt = new Element (nom);
			this.document.getRootElement ().addContent (elt);
		}
		return elt;
	}

	private int entier (Element elt, String attribut){
		return Integer.parseInt (elt.getAttributeValue (attribut));
	}
}

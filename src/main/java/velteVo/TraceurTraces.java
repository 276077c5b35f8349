package velteVo;

import org.jdom.Element;

/**
 * La classe TraceurTraces permet d'enregistrer les traces log dans un document xml.
 * @see Traceur
 */

public class TraceurTraces extends Traceur {




	/**
	 * constructeur par défaut
	 */
	public TraceurTraces (){
		super();
	}

	/*
	 * constructeur ; le chemin (path) et la racine (rac)
	 * sont transmis au Traceur
	 */
	public TraceurTraces (String path, String rac){
		super (path,rac);
	}
	
	/* 
	 * 
	 * ajoute une nouvelle trace dans le document de traces
	 * 
	 * param1 = ID de l'élément concerné
	 * param2 = action effectuée sur cet élément
	 * 
	 */

	public Element ajouterTraces (String entité, String action){
		
		// The entity string becomes the element name, so it must be a valid XML name or JDOM
		// rejects it.
		Element elt = new Element (entité);
		Element act = new Element ("action");
		act.setText(action);
		// Index 0 holds hours, 1 minutes and 2 seconds; they are nested inside the action element,
		// not beside it.
		int[] hms = horodatage ();
		Element h = new Element ("heures");
		h.setText(Integer.toString(hms[0]));
		Element m = new Element ("minutes");
		m.setText(Integer.toString(hms[1]));
		Element s = new Element ("secondes");
		s.setText(Integer.toString(hms[2]));
		elt.addContent(act);
		act.addContent(h);
		act.addContent(m);
		act.addContent(s);
		this.document.getRootElement().addContent(elt);
		return elt;
	}

	/* 
	 * 
	 * ajoute une nouvelle trace dans le document de traces
	 * 
	 * param1 = ID de l'élément concerné
	 * param2 = action effectuée sur cet élément
	 * param3 = paramètre associé à l'action effectuée
	 * 
	 */
	public Element ajouterTraces (String entité, String action, String param1){
		
		// Each overload builds on the shorter one, so parametre1 always comes before parametre2
		// inside the entity element.
		Element elt = ajouterTraces (entité, action);
		Element param = new Element ("parametre1");
		param.setText(param1);
		elt.addContent(param);
		return elt;
	}

	/** 
	 * 
	 * ajoute une nouvelle trace dans le document de traces
	 * 
	 * param1 = ID de l'élément concerné
	 * param2 = action effectuée sur cet élément
	 * param3 = paramètre associé à l'action effectuée
	 * param4 = valeur du paramètre
	 * 
	 */
	public Element ajouterTraces (String entité, String action, String param1, String param2){
		
		Element elt = ajouterTraces (entité, action, param1);
		Element param = new Element ("parametre2");
		param.setText(param2);
		elt.addContent(param);
		return elt;
	}

	/* 
	 * 
	 * permet d'ajouter le nom de la session dans le document de traces
	 * 
	 * param1 = ID de l'élément concerné
	 * param2 = valeur du paramètre
	 * 
	 */
	public void ajouterNomSession (String entité, String nom){
		
		// When rechercher returns null, nothing is added.
		Element elt = rechercher (this.document.getRootElement(), entité);
		if (elt != null){
			Element nomElt = new Element ("nom");
			nomElt.setText(nom);
			elt.addContent(nomElt);
		}
	}
	
	/** 
	 * ajoute une nouvelle action dans le document de traces,
	 * et stoque les coordonnées où cette action se produit
	 * @param action action à stoquer dans le fichier de traces
	 * @param x position x
	 * @param y position y
	 */
	public void ajouterAction (String action, int x, int y){
		
		// The action string is used as the element name; the coordinates are kept as text children
		// x and y.
		Element elt = new Element (action);
		Element X = new Element ("x");
		X.setText(Integer.toString(x));
		Element Y = new Element ("y");
		Y.setText(Integer.toString(y));
		elt.addContent(X);
		elt.addContent(Y);
		this.document.getRootElement().addContent(elt);
	}

}

package evreMex;

import valleTor.Interface;

import cyveTro.Carte;
import cyveTro.Images;
import cyveTro.Texte;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * At most one of texte, image and carte is non-null at a time, because each loader clears the
 * other two. exporteTypeActif relies on this.
 */
public class Visualisation extends JPanel{
	
	// 	Interface:
	private Interface diplomate = null;
	
	//	Types de données:
	private Texte texte = null;
	public Carte carte = null;
	private Images image = null;
	
	private JScrollPane conteneur = null;
	
	private JMenuBar vuesBarre=null;
	
//	============================================Constructeur==========================================
	
	public Visualisation(Interface d){
		this.setLayout(new BorderLayout());
		diplomate = d;
	}
	
//	============================================Methodes==============================================
	
	public void activeReglet(boolean b){
		if(carte != null)
			carte.setRegletDispo(b);
		else if(image != null)
			image.setRegletDispo(b);
	}
	
	/**
	 * When listeVues is null, any existing view bar is left in place.
	 */
	public void chargerCarte(String source, double echelle, String unite, boolean regletDispo, boolean zoomDispo, boolean editDoc, ArrayList listArrets, int latitudeOrigine, int longitudeOrigine, double echelleLati, double echelleLongi, ArrayList listeVues){
		//	Supression du conteneur dont la carte fait par la suite partie intégrante
		if(conteneur != null) this.remove(conteneur);		
		//	Construction de la carte
		carte = new Carte(source, echelle, unite, regletDispo, zoomDispo, editDoc, diplomate, listArrets, latitudeOrigine, longitudeOrigine, echelleLati, echelleLongi);

		// construction du conteneur de la carte
		conteneur = new JScrollPane(carte);
		conteneur.setBorder(null);
		conteneur.revalidate();

		// ajout du scrollPane au layout
		this.add(conteneur, BorderLayout.CENTER );
		
		texte = null; image = null;
		
		//Prise en compte du changement de vue
		if(listeVues != null){
			// The source path must contain a separator; otherwise lastIndexOf returns -1 and
			// substring throws. For example, "/cartes/plan.png" gives the folder "/cartes/".
			String dossier = source.substring(0, source.lastIndexOf(File.separator));
			dossier = dossier + File.separator;
			rechargeVuesBarre(listeVues, dossier);
		}
		
		// Recomputes the layout after the child components change.
		this.validate();
	}
	
	public void chargerImage(String source, double echelle, String unite, boolean regletDispo, boolean zoomDispo, boolean editDoc){
		//	Supression du conteneur contenant l'image ou le texte
		if(conteneur != null) this.remove(conteneur);
		if(vuesBarre != null) this.remove(vuesBarre);
		
		//	Construction de l'image
		image = new Images(source, echelle, unite, regletDispo, zoomDispo, editDoc, diplomate);

		// construction du conteneur de l'image
		conteneur = new JScrollPane(image);
		conteneur.setBorder(null);
		conteneur.revalidate();

		// ajout du scrollPane au layout
		this.add(conteneur);
		
		texte = null; carte = null;
		this.validate();
	}
	
	public void chargerTexte(String source){
		//	Supression du conteneur contenant l'image ou le texte
		if(conteneur != null) this.remove(conteneur);
		if(vuesBarre != null) this.remove(vuesBarre);
		
		//	Construction du texte
		texte = new Texte();
		texte.setEditable(false);
		texte.charger(source);

		// construction du conteneur du texte
		conteneur = new JScrollPane(texte);
		conteneur.setBorder(null);
		conteneur.revalidate();

		// ajout du scrollPane au layout
		this.add(conteneur);
		
		image = null; carte = null;
		this.validate();
	}
	
	public void chargerVue(String vue){
		// Requires a loaded map; a null carte throws NullPointerException.
		carte.charger(vue);
	}
	
	public ImageIcon exporteCarte(){
		if(carte != null) return carte.getImage();
		else return null;
	}
	
	public ImageIcon exporteImage(){
		if(image != null) return image.getImage();
		else return null;
	}
	
	public Texte exporteTexte(){
		if(texte != null) return texte;
		else return null;
	}
	
	/**
	 * Also returns "texte" when nothing is loaded.
	 */
	public String exporteTypeActif(){
		if(image != null) return "image";
		else if(carte != null) return "carte";
		else return "texte";
	}
	
	public String exporteUnite(){
		// Stays empty when neither a map nor an image is loaded.
		String u = "";
		if(carte != null)
			u = carte.getUnité();
		else if(image != null)
			u = image.getUnité();
		return u;
	}
	
	public void rechargeVuesBarre(ArrayList liste, final String dossier){
		// Contient l'ensemble des vues.
		Iterator iterateur = liste.iterator();
		
		if(vuesBarre != null) this.remove(vuesBarre);
		
		// Crée une barre de bouton qui représente chaque vue.
		if(liste.isEmpty() == false){
			vuesBarre = new JMenuBar();

			while(iterateur.hasNext()){	
				// Each entry in the list is itself a list. Index 0 is the button label and index 1
				// is the file name relative to dossier.
				final ArrayList courant = (ArrayList)iterateur.next();
				final JButton bouton = new JButton((String)courant.get(0));

				bouton.addActionListener( 
						new ActionListener(){
							public void actionPerformed(ActionEvent evenement){
								if(diplomate.isModeSuppVue()){															
									// This uses the carte field at click time, not the map that
									// was loaded when the bar was built.
									carte.charger(dossier + courant.get(1)); 
									diplomate.suppVueEffectue((String) courant.get(0),(String)courant.get(1)); 
								}
								else{
									carte.charger(dossier + courant.get(1));
									diplomate.ajouteVue((String)courant.get(1));
									diplomate.rapportTrace("carte", "changement vue",(String)courant.get(1));
								}
							}
						});	 
				vuesBarre.add(bouton);			
			}
			this.add(vuesBarre,BorderLayout.NORTH);
		}
			
		this.validate();
	}
	
	/**
	 * Does not call validate, so the removal shows only after the next layout pass.
	 */
	public void reset(){
		//	Suppression du conteneur contenant un texte, une image ou une carte
		if(conteneur != null) this.remove(conteneur);
		if(vuesBarre != null) this.remove(vuesBarre);
		texte = null; image = null; carte = null;
	}
	
	public void setEchelle(double e){
		if(carte != null) carte.setEchelle(e);
		else if(image != null) image.setEchelle(e);
	}
	
	public void activerModeDefCoord(){
		carte.activerModeDefCoord();
	}
	
	public void setUnite(String unite){
		if(carte != null) carte.setUnité(unite);
		else if(image != null) image.setUnité(unite);
	}
}

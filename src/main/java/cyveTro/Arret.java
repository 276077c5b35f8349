package cyveTro;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * listeLiens holds one list per link type: element 0 is the type and the remaining elements are
 * the link names.
 */
public class Arret {

	private int id;
	private int x;
	private int y;
	private int diametre = 50;

	//contient l'ensemble des liens associés à  l'arret repéré par son id
	private ArrayList listeLiens = null;

	public Arret (int ident, int X, int Y){

		this.id = ident;
		this.x = X;
		this.y = Y;
		this.listeLiens = new ArrayList ();
	}

	/*
	 * renvoie la listeLiens de ses liaisons
	 */
	public ArrayList exporteListeLiens (){

		// This returns the stored list itself, so changes made by the caller change this stop's
		// links.
		return this.listeLiens;
	}
	
	/*
	 * Permet d'ajouter un lien à  une arrêt
	 * @param lien nom du lien
	 * @param type type du lien
	 */
	public void ajouteLien (String lien, String type){
		
		Iterator i = this.listeLiens.iterator();
		boolean trouvé = false;
		while (i.hasNext() && !trouvé){
			ArrayList listeCourante = (ArrayList)i.next();
			String typ = listeCourante.get(0).toString();
			// The link goes into the group of its exact type; a repeated link is added again.
			if (typ.equals(type)){
				listeCourante.add(lien);
				trouvé = true;
			}
		}	
		if (!trouvé){
			ArrayList nouvelListe = new ArrayList ();
			nouvelListe.add(type);
			nouvelListe.add(lien);
			this.listeLiens.add(nouvelListe);
		}		
	}

	/*
	 * Permet de supprimer un lien d'une arrêt
	 * @param lien nom du lien
	 * @param type type du lien
	 */
	public void suppLien (String lien, String type){
		
		Iterator i = this.listeLiens.iterator();
		boolean trouvé = false;
		while (i.hasNext() && !trouvé){
			ArrayList listeCourante = (ArrayList)i.next();
			String typ = listeCourante.get(0).toString();
			if (typ.equals(type)){
				listeCourante.remove(lien);
				// A group holding only its type is removed; the loop then ends, so the list is not
				// read again after the change.
				if (listeCourante.size() == 1){
					this.listeLiens.remove(listeCourante);
				}
				trouvé = true;
			}
		}	
	}

	/*
	 * Idem mais pour une ArrayList de plusieurs liens
	 * param l ArrayList à  importer
	 */
	public void importeListeLiens (ArrayList l){
		
		if (l!= null){
			// Groups are appended as given, so a type can end up in two groups.
			this.listeLiens.addAll(l);
		}
	}

	public void draw (Graphics2D g2,double zoom, int decalHor, int decalVer){
		
		// With diametre 50 at zoom 2 the circle is 25 wide and the label box (25+5)/3 = 10; (x, y)
		// is the circle's center.
		int diamAff = (int)(this.diametre/zoom);
		int xAffichage = this.x+decalHor;
		int yAffichage = this.y+decalVer;

		g2.setColor(Color.white);
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.6f));
		g2.fillRect(xAffichage,yAffichage,(diamAff+5)/3,(diamAff+5)/3);
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1));
		g2.setStroke(new BasicStroke((float) (5/zoom)));
		g2.drawOval(xAffichage-diamAff/2, yAffichage-diamAff/2, diamAff, diamAff);
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1));
		g2.setColor(Color.black);
		g2.setStroke(new BasicStroke((float) (1/zoom)));
		g2.drawOval(xAffichage-diamAff/2, yAffichage-diamAff/2, diamAff, diamAff);
		g2.drawLine(xAffichage,yAffichage-diamAff/2,xAffichage,yAffichage+diamAff/2);
		g2.drawLine(xAffichage-diamAff/2,yAffichage,xAffichage+diamAff/2,yAffichage);
		g2.setFont(new Font ("Courier" , Font.PLAIN , (int)(15/zoom)));
		g2.drawString(Integer.toString(this.id),(int)(xAffichage+2/zoom),(int)(yAffichage+16/zoom));

	}

	public int getId (){

		return this.id;
	}
	public int getX (){

		return this.x;
	}
	public int getY (){

		return this.y;
	}
	public int getDiametre(){

		return this.diametre; 
	}
}

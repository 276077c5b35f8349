/*
 * Measures and draws a straight segment between a start point set by setDepart and an end point
 * set by setArrivée. The segment is labelled with its length, either in raw pixels or scaled into
 * a unit.
 */
package velteVo;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.text.DecimalFormat;

public class Reglet {
 

	private int x1;
	private int y1;
	private int x2;
	private int y2;
	private double longueur;
	private boolean modeEdition = false;
	private boolean modeEcriture = false;
	
	public Reglet (boolean edition){
		
		// All four coordinates start at -1 until real points are set; with both ends unset the
		// length is 0.
		this.x1 = -1;
		this.y1 = -1;
		this.x2 = -1;
		this.y2 = -1;	
		this.longueur = 0;
		this.modeEdition = edition;
		
	}
	
	public void setDepart (int x, int y){
		
		this.x1 = x;
		this.y1 = y;
	}
	
	public void setArrivée (int x, int y){
		
		this.x2 = x;
		this.y2 = y;
	}
	
	public double getLongueur (){
		
		// Euclidean distance: from (0,0) to (3,4) this gives 5.
		this.longueur = Math.sqrt(Math.pow((Math.abs(this.x1-this.x2)),2)+Math.pow((Math.abs(this.y1-this.y2)),2));
		return this.longueur;
	}
	
	public void setModeEcriture (boolean b){
		
		this.modeEcriture = b;
	}

	public void draw (Graphics2D g2, double zoom, double echelle, String unité, int decalHor, int decalVer){
		
		double mesure;
		int x1Affichage;
		int y1Affichage;

		// Recomputed here so the label matches the current ends even if getLongueur was never
		// called.
		this.longueur = Math.sqrt(Math.pow((Math.abs(this.x1-this.x2)),2)+Math.pow((Math.abs(this.y1-this.y2)),2));
		x1Affichage = this.x1+decalHor;
		y1Affichage = this.y1+decalVer;
		int x2Affichage = this.x2+decalHor;
		int y2Affichage = this.y2+decalVer;
		

		// A wider white stroke under a thinner black one gives the line a halo; both widths shrink
		// as zoom grows.
		g2.setColor(Color.white);
		g2.setStroke(new BasicStroke((float) (4/zoom)));
		g2.drawLine(x1Affichage,y1Affichage,x2Affichage,y2Affichage);
		g2.setColor(Color.black);
		g2.setStroke(new BasicStroke((float) (2/zoom)));
		g2.drawLine(x1Affichage,y1Affichage,x2Affichage,y2Affichage);

		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.6f));
		g2.setColor(Color.white);
		// The label box is anchored at the end point and drawn at 60% opacity.
		g2.fillRect(x2Affichage,y2Affichage,(int)(110/zoom),(int)(20/zoom));
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1));
		g2.setColor(Color.black);
		g2.setStroke(new BasicStroke((float) (1/zoom)));
		g2.drawRect(x2Affichage,y2Affichage,(int)(110/zoom),(int)(20/zoom));
		mesure = echelle*this.longueur;
		String longueurAffiche;
		// Pixels are shown only when the ruler was built for editing and writing mode is on;
		// otherwise length times echelle, with up to two decimals, is followed by the unit, e.g.
		// 100 px with echelle 0.5 shows 50.
		if (this.modeEdition && this.modeEcriture){
			
			DecimalFormat df = new DecimalFormat ("########");
			longueurAffiche = df.format(this.longueur)+" px.";
		}
		else{
			
			DecimalFormat df = new DecimalFormat ("########.##");
			longueurAffiche = df.format(mesure)+unité; 
		}
		g2.setFont(new Font ("Courier" , Font.PLAIN , (int)(20/zoom)));
		g2.drawString(longueurAffiche,(int)(x2Affichage+10/zoom),(int)(y2Affichage+18/zoom));	
	}
}

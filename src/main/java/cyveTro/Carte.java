package cyveTro;

import valleTor.FenetreCalibrageCoord;
import valleTor.Interface;

import velteVo.TraceurCarte;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Cree automatiquement une instance ayant pour objectif de 
 * gerer une carte.
 *
 */
public class Carte extends Images {

	/**
	 * Est l'echelle de la latitude (regle mode edition). Elle est egale à un lors
	 * de l'instanciation.
	 */
	private double echelleLat = 1;
	
	/**
	 * Est l'echelle de la longitude (regle mode edition). Elle est egale à un lors
	 * de l'instanciation.
	 */
	private double echelleLong = 1;
	
	/**
	 * Varie autour de zero. C'est une coordonnee de latitude.
	 */
	private int latitude1 = -1;
	
	/**
	 * Varie autour de zero. C'est une coordonnee de latitude.
	 */
	private int latitude2 = -1;
	
	/** 
	 * Est la latitude du point origine.
	 */
	private int latitudeOrigine = 0;
	
	/**
	 * Stocke dans un ArrayList la liste des arrets points geolocalises a
	 * afficher. Elle est initialisee à null lors de l'instanciation.
	 */
	private ArrayList listeArrets = null;	
	
	/**
	 * Varie autour de zero. C'est une coordonnee de longitude.
	 */
	private int longitude1 = -1;
	
	/**
	 * Varie autour de zero. C'est une coordonnee de longitude.
	 */
	private int longitude2 = -1;
	
	/** 
	 * Est la longitude du point origine.
	 */
	private int longitudeOrigine = 0;

	/**
	 * Prend la valeur true si le pointeur est sur la carte et false sinon. Il est
	 * initialise à false lors de l'instanciation.
	 */
	private boolean pointeurIN = false;
	
	/**
	 * Determine si le mode de definition des coordonnees du fond
	 * de carte est actif ou non. Initialement à false, il passe à true 
	 * lorsque la commande de definition des coordonnées de la carte est utilisee.
	 */
	private boolean modeDefCoord = false;
	
	/** Represente l'abscisse du premier point. 
	 */
	private int x1 = -1;

	/** Represente l'abscisse du deuxième point. 
	 */
	private int x2 = -1;

	/**
	 * Prend pour valeur l'abscisse du dernier pointeur de souris en x.
	 * Il est initialise à zero lors de l'instanciation.La valeur depend 
	 * du niveau de zoom.
	 */
	private int xCourant;

	/** 
	 * Represente la premiere ordonnee. 
	 */	
	private int y1 = -1;

	/** 
	 * Represente la deuxieme ordonnee. 
	 */	
	private int y2 = -1;
	
	/**
	 * Prend pour valeur l'ordonnee du dernier pointeur de souris en y.
	 * Il est initialise à zero lors de l'instanciation. La valeur depend
	 * du niveau de zoom.
	 */
	private int yCourant;

	/** 
	 * Est la fenetre d'instruction passe par passe pour calibrer 
	 * la carte. Elle est initialisee à null.
	 */
	private FenetreCalibrageCoord fcc = null;
	
	/**
	 * Est une vue complementaire affichee sous le fond de carte.
	 * Elle vaut null tant qu'aucune vue complementaire n'est chargee.
	 */
	private Images.MonImageIcon vue = null;
	
	/**
	 * Determine si le mode de reglage de la transparence de la carte
	 * est actif ou non. Il vaut false par defaut et n'est active que 
	 * pendant l'appui sur le bouton secondaire.
	 */
	private boolean reglageTransparence = false;
	
	

	
	
	/** Cree automatiquement une instance de la classe.
	 * @param path	N'est pas utilise directement. Il est envoye à la super. 
	 * @param ech	N'est pas utilise directement. Il est envoye à la super. 
	 * @param unit	N'est pas utilise directement. Il est envoye à la super. 
	 * @param regletDisp	N'est pas utilise directement. Il est envoye à la super. 
	 * @param zoomDisp	N'est pas utilise directement. Il est envoye à la super. 
	 * @param modeEd	N'est pas utilise directement. Il est envoye à la super. 
	 * @param i	Est utilise comme pointeur vers la classe Interface. Il 
	 * est envoye à la super.
	 * @param list  Est une liste representant les arrets.
	 * @param latO  Est la latitude de l'origine.
	 * @param longO  Est la longitude de l'origine.
	 * @param echLat Est l'echelle de latitude.
	 * @param echLong Est l'echelle de longitude.
	 */
	public Carte(String path, double ech, String unit, boolean regletDisp,
				boolean zoomDisp, boolean modeEd, Interface i, ArrayList list,
				int latO, int longO, double echLat, double echLong){
		
		super(path, ech, unit, regletDisp, zoomDisp, modeEd, i);
	
		
		// The stops are copied into this instance's own list, so later additions do not change the
		// caller's list.
		listeArrets = new ArrayList();
		latitudeOrigine = latO;
		longitudeOrigine = longO;
		echelleLat = echLat;
		echelleLong = echLong;
		if(list != null)
			listeArrets.addAll(list);
		if(modeEdition){
			// In edit mode the crosshair becomes the default cursor, and it is restored after
			// hover and after ruler use.
			curseurDefaut = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
		}
	}

	/**
	 * Ajoute un arret à la carte. Elle attribue automatiquement le 
	 * numero de l'arret en fonction de la liste deja existante.
	 * @param x Abscisse point de l'arret. 
	 * @param y Ordonnee point de l'arret.
	 */
	public void ajoutArret(int x, int y){
		if(modeEdition){
			Arret rech = recherche(x, y);
			if(rech == null){
				// The number is computed before the add, so both calls receive the same value. It
				// is the highest id plus one, e.g. 4 for stops 2 and 3, so no two stops share it.
				int id = 1;
				for(int i = 0; i < listeArrets.size(); i++)
					id = Math.max(id, ((Arret) listeArrets.get(i)).getId() + 1);
				Arret arretCourant = new Arret(id, x, y);	
				diplomate.ajouteArretCarte(id, x, y);		
				listeArrets.add(arretCourant);
			}
			else{
				// When non-empty, the returned list must hold at least two strings: index 0 and 1
				// are passed to ajouteLien.
				ArrayList retour = diplomate.ajouteDonneeCarte(rech.getId());
				if(!(retour.isEmpty())){
					rech.ajouteLien((String)retour.get(0), (String)retour.get(1));
				}
			}
		}		
	}

	
	/**
	 * Permet d'ajouter les coordonnees latitude, longitude. Elle est automatiquement
	 * declanchee lorsque deux points se succedent.
	 * @param x Abscisse du point.
	 * @param y Ordonnee du point.
	 * @param latitudeTemp Latitude reelle du point.
	 * @param longitudeTemp Longitude reelle du point.
	 */
	public void ajouteCoord(int x, int y, int latitudeTemp, int longitudeTemp){
		// -1 marks a point not yet set. The first call fills point 1, the second fills point 2,
		// and any later call changes nothing.
		if((x1 == -1) && (y1 == -1)){
			x1 = x;
			y1 = y;
			latitude1 = latitudeTemp;
			longitude1 = longitudeTemp;
		}
		else{
			if((x2 == -1) && (y2 == -1)){
				x2 = x;
				y2 = y;
				latitude2 = latitudeTemp;
				longitude2 = longitudeTemp;
				// Longitude follows x and latitude follows y, divided as doubles, e.g. 100 seconds
				// over 300 pixels gives 0.333. A zero pixel span gives a scale of 0 instead of a
				// division by zero.
				if((x2 - x1) != 0)
					echelleLong = (double)(longitude2 - longitude1) / (x2 - x1);
				else
					echelleLong = 0;
				if(y2-y1 != 0)
					echelleLat = (double)(latitude2 - latitude1) / (y2 - y1);
				else
					echelleLat = 0;
				longitudeOrigine = (int)(longitude1 - (x1 * echelleLong));
				latitudeOrigine = (int)(latitude1 - (y1 * echelleLat));
				diplomate.ajouteCoordonnees(latitudeOrigine, longitudeOrigine, echelleLat, echelleLong);
				diplomate.rapportTrace("carte", "ajout coordonnees");
				// Calibration ends once both points are recorded.
				modeDefCoord = false;
			}
		}
	}
	
	
	
	
	/* @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent arg0) {
		
		if(arg0.getButton() == MouseEvent.BUTTON1){
			// A new calibration window opens only while a point is still unset and no window is
			// visible, so two windows are never stacked.
			if(modeEdition && modeDefCoord && (x1 == -1 && y1 == -1 || x2 == -1 && y2 == -1)){
				//alors on peut definir un point pour instancier les coordonnees
				if(fcc == null || (fcc != null && !fcc.isVisible())){
					if((x1 == -1) && (y1 == -1)){
						fcc = new FenetreCalibrageCoord(this, "Premier point", (int)(arg0.getX() / zoom), (int)(arg0.getY() /zoom));
					}
					else
						fcc = new FenetreCalibrageCoord(this, "Deuxième point", (int)(arg0.getX() / zoom), (int)(arg0.getY() /zoom));
				}
			}
			else{
				if(diplomate.isModeSuppArret()){
					// Screen coordinates are divided by zoom to get image coordinates at zoom 1,
					// e.g. 300 at zoom 1.5 gives 200.
					suppArret((int)(arg0.getX() / zoom), (int)(arg0.getY() /zoom));
					diplomate.rapportTrace("carte", "suppression arret");
				}
				else{
					ajoutArret((int)(arg0.getX() / zoom), (int)(arg0.getY() /zoom));
					diplomate.rapportTrace("carte", "ajout arret");
				}
			}
			repaint();
		}
		if(arg0.getButton() == MouseEvent.BUTTON3){
			ouvertureArret((int)(arg0.getX() / zoom), (int)(arg0.getY() /zoom));
			repaint();
		}
			
		
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	*/
	public void mousePressed(MouseEvent arg0) {
		super.mousePressed(arg0);
		xCourant = (int)(arg0.getX() / zoom);
		yCourant = (int)(arg0.getY() /zoom);
		// Transparency mode lasts only while the secondary button is held; mouseReleased clears
		// it.
		if(arg0.getButton() == MouseEvent.BUTTON3){
			reglageTransparence = true;
			repaint();
		}
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	*/
	public void mouseDragged(MouseEvent arg0) {
		super.mouseDragged(arg0);
		xCourant = (int)(arg0.getX() / zoom);
		yCourant = (int)(arg0.getY() /zoom);
	}
	


	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	*/
	public void mouseEntered(MouseEvent arg0) {
		pointeurIN = true;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	*/
	public void mouseExited(MouseEvent arg0) {
		pointeurIN = false;
		repaint();
	}



	/* (non-Javadoc)
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	*/
	public void mouseMoved(MouseEvent arg0) {
		xCourant = (int)(arg0.getX() / zoom);
		yCourant = (int)(arg0.getY() /zoom);	
		Arret rech = recherche((int)(arg0.getX() / zoom), (int)(arg0.getY() /zoom));
		if(rech != null){
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			repaint();
		}
		else{
			setCursor(curseurDefaut);
			repaint();
		}
		xCourant = (int)(arg0.getX() / zoom);
		yCourant = (int)(arg0.getY() /zoom);	
	}

	public void mouseReleased(MouseEvent arg0) {	
		// A scale is recorded only in edit mode, on release of the secondary button, and when the
		// measured length is positive.
		if(regletDispo){
			if(modeEdition){
				if(arg0.getButton() == MouseEvent.BUTTON3){
					//alors usage du bouton secondaire
					//donc fin de mesure
					if(reglet.getLongueur()>0){
						diplomate.ajouteEchelle(reglet.getLongueur(), "carte");
						diplomate.rapportTrace("carte", "ajout echelle");
					}
				}
			}
			regletActif = false;
			setCursor(curseurDefaut);
			diplomate.rapportTrace("reglet", "fin");
			repaint();
		}
		deplacement = false;
		xCourant = (int)(arg0.getX() / zoom);
		yCourant = (int)(arg0.getY() /zoom);	
		if(reglageTransparence)
			reglageTransparence = false;
	}

	public void mouseWheelMoved(MouseWheelEvent arg0) {
		if(reglageTransparence){
			// Each wheel notch changes transparency by 0.05; a positive rotation of 3 lowers it by
			// 0.15.
			image.setTransparency((float)(image.getTransparency() - (arg0.getWheelRotation() * 0.05)));
			repaint();
		}
		else
			super.mouseWheelMoved(arg0);
		xCourant = (int)(arg0.getX() / zoom);
		yCourant = (int)(arg0.getY() /zoom);
	}
	
	private void ouvertureArret(int x, int y){
		
		Arret arret = recherche(x, y);
		if(arret != null)
		{
			TraceurCarte tr = new TraceurCarte();
			// chemin must contain a dot, since substring(-1) throws. replace changes every
			// occurrence of the extension text in the path.
			String extension = chemin.substring(chemin.lastIndexOf("."));
			String cheminXML = chemin.replace(extension, ".xml");
			tr.charger(cheminXML);

			JPopupMenu menu = new JPopupMenu("Données disponibles :");
			ArrayList liste = arret.exporteListeLiens();
			for (Iterator i = liste.iterator(); i.hasNext();)
			{
				// Each inner list starts with the type name, followed by the file names, so it
				// must hold at least one element.
				ArrayList listeDonneesPourUnType = (ArrayList) i.next();
				Iterator it = listeDonneesPourUnType.iterator();
				final String type = (String) it.next();
				JMenu item = new JMenu(type);
				while (it.hasNext())
				{
					final String fich = (String) it.next();	
					final JMenuItem fichItem = new JMenuItem(fich);
					fichItem.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent arg0) 
						{
							//l'utilisateur a demande l'affichage d'une donnee georeferencee :
							if(diplomate != null)
							{
								// In view mode a choice opens the data. In edit mode only link
								// deletion acts, and only when that mode is on.
								if(!modeEdition)
								{
									diplomate.afficheVisu(fich, "arret");									
									diplomate.ajoutArretHisto(arret.getId(), fich);
									diplomate.rapportTrace("carte", "ouverture donnee georeferencee", fich);
								}
								//L'application se trouve en mode edition : 
								//seul le mode de suppression de lien est pris en compte
								else if(diplomate.isModeSuppLien())
								{
									arret.suppLien(fich, type);
									//il s'agit ici d'un effacement de donnee georeferencee.
									diplomate.suppLienEffectue(arret.getId(), fich);
									diplomate.rapportTrace("carte", "suppression lien", new StringBuffer("arret ").append(arret.getId()).toString(), new StringBuffer("lien : ").append(fich).toString());
								}
							}
							menu.setVisible(false);
						}
												
					});
					item.add(fichItem);
					// A file stays visible but can be chosen only when TraceurCarte reports it as
					// "accessible".
					fichItem.setEnabled(tr.exporteEtat(fich).equals("accessible"));
				}
				menu.add(item);
			}			
			// Stop coordinates are multiplied back by zoom to place the menu in screen pixels.
			menu.show(this, (int) (x * zoom), (int)(y * zoom));
			
		}
		
		
		
		
	}
	
	/**
	 * Remplace la methode originale.
	 * @param g Est le pinceau.
	 */
	public void paint(Graphics g){
		Graphics2D g2 = (Graphics2D) g.create();
		
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The stroke is divided by zoom so lines keep a width of one screen pixel after scaling.
		g2.setStroke(new BasicStroke((float)(1 / zoom)));
		double rapportH = (double) getParent().getHeight() / image.getIconHeight();
		double rapportL = (double) getParent().getWidth() / image.getIconWidth();
		double min = Math.min(rapportH, rapportL);
		
				
		// A zoom of exactly 1 is replaced by the fit ratio of the image to the parent.
		if(zoom == 1)
			zoom = min;
		// From here on, drawing coordinates are in image units at zoom 1.
		g2.scale(zoom, zoom);
		
		
		// The complementary view is painted first so it sits under the map and shows through the
		// map's transparency, which the map is drawn with below.
		if(vue != null){ 
			vue.paint(g2);
		}
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, image.getTransparency()));
		
		int largImage = (int)(image.getIconWidth() * zoom);
		int hautImage = (int)(image.getIconHeight() * zoom);
		Dimension dimension = null;
		// Each axis takes the larger of the zoomed image size and the parent size, so the
		// component grows only along the overflowing axis.
		if(largImage > getParent().getWidth() && hautImage > getParent().getHeight()){
			dimension = new Dimension(largImage, hautImage);
		}
		else{
			if(largImage > getParent().getWidth())
				dimension = new Dimension(largImage, getParent().getHeight());
			else{
				if(hautImage > getParent().getHeight())
					dimension = new Dimension(getParent().getWidth(), hautImage);
				else{
					dimension = new Dimension(getParent().getSize()); 
				}
			}
		}
		
		if(getSize() != dimension){
			setPreferredSize(dimension);
			setSize(dimension);
		}
		int decalHaut = 0;
		int decalLarg = 0;
		g2.drawImage(image.getImage(), decalLarg, decalHaut, this);
		// Stops are drawn only when isAfficheArrets returns true.
		if(!listeArrets.isEmpty() && diplomate.isAfficheArrets()){
			for(int i = 0; i < listeArrets.size(); i++){
				Arret temp = (Arret) listeArrets.get(i);
				temp.draw(g2, zoom, decalLarg, decalHaut);
			}
		}
		// The label sits 10 screen pixels from the pointer; dividing by zoom cancels the scaling.
		int xAff = (int)(xCourant + (10/zoom));
		int yAff = (int)(yCourant + (10/zoom));
		
		
		
		if(reglageTransparence){
			//On trace le rectangle d'affichage
			g2.setColor(Color.black);
			g2.drawRect(xAff, yAff, (int)(45/zoom), (int)(18/zoom));
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .6f));
			g2.setColor(Color.white);
			g2.fillRect(xAff, yAff, (int)(45/zoom), (int)(18/zoom));
			g2.setColor(Color.black);
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.f));
			// The percentage is truncated at the decimal point, e.g. 0.85 gives "85.0", which is
			// shown as "85%".
			String temp = Float.toString((image.getTransparency() * 100));
			String transparence = new StringBuffer(temp.substring(0, temp.indexOf("."))).append("%").toString();
			g2.drawString(transparence, (int)(xAff + (3/zoom)), (int)(yAff + (14/zoom)));
		}
		
		
		if(regletDispo && regletActif){
			reglet.draw(g2, zoom, echelle, unité, decalLarg, decalHaut);
		}
		
		/*
		 * Affichage du pointeur de coordonnees
		 */
		if(!regletActif){
			// The coordinate label is shown only when isAfficheCoord returns true and the ruler is
			// inactive.
			if(diplomate.isAfficheCoord()){
				if(pointeurIN){
					g2.setColor(Color.white);
					g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .6f));
					g2.fillRect(xAff, yAff, (int)(110/zoom), (int)(25/zoom));
					g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.f));
					g2.setColor(Color.black);
					g2.drawRect(xAff, yAff, (int)(110/zoom), (int)(25/zoom));
					/* Cette partie permet de positionner le pointeur courant.
					 */
					
					if(modeEdition && modeDefCoord && (x1==-1 && y1==-1 || x2==-1 && y2==-1)){
						//alors il s'agit du mode modification de coordonnees 
						g2.setFont(new Font("Courier", Font.PLAIN, (int)(15/zoom)));
						String texte = "";
						if((x1==-1) && (y1==-1))
							texte = "Premier point";
						else if((x2==-1) && (y2==-1))
							texte = "Deuxieme point";
						g2.drawString(texte, (int)(xAff + (3/zoom)), (int)(yAff + (18/zoom)));
					}
					else{
						// Longitude follows the horizontal axis and latitude the vertical one.
						int longitude = (int)(longitudeOrigine + (xCourant * echelleLong));
						int latitude = (int)(latitudeOrigine + (yCourant * echelleLat));
						// Values are in seconds of arc, e.g. 163845 gives 45°30'45". Integer
						// division truncates toward zero, so negative values carry the sign in
						// every part: -3661 gives -1°-1'-1".
						int degres = latitude / 3600;
						int minutes = (latitude - (degres * 3600)) / 60;
						int secondes = latitude - (degres * 3600) - (minutes * 60);
						g2.setFont(new Font("Courier", Font.PLAIN, (int)(10/zoom)));
						// With offset 23 the latitude is drawn on the lower line; longitude, with
						// offset 11, is drawn above it.
						g2.drawString(new StringBuffer("Latitude : ").append(Integer.toString(degres)).append("°").append(Integer.toString(minutes)).append("'").append(Integer.toString(secondes)).append("\"").toString(), (int)(xAff + (3/zoom)), (int)(yAff + (23/zoom)));
						degres = longitude / 3600;
						minutes = (longitude - (degres * 3600)) / 60;
						secondes = longitude - (degres * 3600) - (minutes * 60);	
						g2.drawString(new StringBuffer("Longitude : ").append(Integer.toString(degres)).append("°").append(Integer.toString(minutes)).append("'").append(Integer.toString(secondes)).append("\"").toString(), (int)(xAff + (3/zoom)), (int)(yAff + (11/zoom)));
					}
				}
			}
		}	
		// The context is a copy made for this paint, disposed once it is no longer used.
		g2.dispose();
	}

	
	
	/** Permet de changer de vue complementaire.
	 * @param path Le chemin de la nouvelle vue complementaire.
	 */
	public void charger(String path){
		vue = new Images.MonImageIcon(this, path);				
		repaint();
	}
	
	
	/**
	 * Recherche un arret dans la liste des arrets.
	 * @param x Position x de l'element cherche en zoom egal à 1.
	 * @param y Position y de l'element cherche en zoom egal à 1.
	 * @return La reference cible. Elle vaut null si cette reference 
	 * n'a pas ete trouvee.
	 */	
	private Arret recherche(int x, int y){
		Arret cible = null;
		boolean trouve = false;
		// The first matching stop in list order wins when hit boxes overlap.
		for(int i = 0; i < listeArrets.size() && !trouve; i++){
			Arret temp = (Arret) listeArrets.get(i);
			// The hit box is a square of half-side diametre / (2*zoom) in image units, so its
			// screen size does not change with zoom. For example, a diametre of 10 at zoom 2 gives
			// ±2.5.
			if(x >= temp.getX() - (temp.getDiametre() / (2*zoom)) && x <= temp.getX() + (temp.getDiametre() / (2*zoom))){
				if(y >= temp.getY() - (temp.getDiametre() / (2*zoom)) && y <= temp.getY() + (temp.getDiametre() / (2*zoom))){
					cible = temp;
					trouve = true;
				}
			}
		}
		return cible;
	}
	
	/**
	 * Supprime un arret de la liste des arrets.
	 * @param x Position x de l'arret.
	 * @param y Position y de l'arret.
	 */
	private void suppArret(int x, int y){
		if(modeEdition){
			Arret rech = recherche(x, y);
			if(rech != null){
				// Remaining stops keep their ids; nothing is renumbered.
				listeArrets.remove(rech);
				diplomate.suppArretEffectue(rech.getId());
				diplomate.rapportTrace("carte", "suppression arret", new StringBuffer("arret ").append(rech.getId()).toString());
			}
		}
	}
	
	/**
	 * Active le mode de definition des coordonnees de la carte.
	 */
	public void activerModeDefCoord(){
		modeDefCoord = true;
	}
}

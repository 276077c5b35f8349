package cyveTro;

import valleTor.Interface;

import velteVo.Reglet;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JViewport;

/**
 * Affiche une image que l'on peut zoomer, deplacer et mesurer avec la regle.
 */
public class Images extends JPanel implements MouseListener, MouseMotionListener, MouseWheelListener {

	/**
	 * Une image dont on peut regler la transparence, de 0 à 1.
	 */
	public static class MonImageIcon extends ImageIcon {

		private float transparence = 1;

		public MonImageIcon(Component c, String path){
			super(path);
			setImageObserver(c);
		}

		/**
		 * Dessine l'image en 0,0 avec sa transparence, qui reste ensuite celle du pinceau.
		 * @param g2 Est le pinceau.
		 */
		public void paint(Graphics2D g2){
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transparence));
			g2.drawImage(getImage(), 0, 0, getImageObserver());
		}

		public float getTransparency(){
			return transparence;
		}

		public void setTransparency(float t){
			transparence = Math.max(0, Math.min(1, t));
		}
	}

	protected boolean modeEdition;
	protected Cursor curseurDefaut = Cursor.getDefaultCursor();
	protected Interface diplomate;
	protected double zoom = 1;
	protected boolean regletDispo;
	protected boolean regletActif = false;
	protected Reglet reglet;
	protected boolean deplacement = false;
	protected String chemin;
	protected double echelle;
	protected String unité;
	protected MonImageIcon image;

	/**
	 * Vaut true si la molette change le zoom.
	 */
	private boolean zoomDispo;

	/**
	 * Point où le deplacement de la vue a commence.
	 */
	private Point depart = null;

	/** Cree automatiquement une instance de la classe.
	 * @param path	Chemin de l'image.
	 * @param ech	Echelle de la regle, en unites par pixel.
	 * @param unit	Unite de la regle.
	 * @param regletDisp	Vaut true si la regle est disponible.
	 * @param zoomDisp	Vaut true si la molette zoome.
	 * @param modeEd	Vaut true en mode edition.
	 * @param i	Est le pointeur vers la classe Interface.
	 */
	public Images(String path, double ech, String unit, boolean regletDisp,
				boolean zoomDisp, boolean modeEd, Interface i){
		chemin = path;
		echelle = ech;
		unité = unit;
		regletDispo = regletDisp;
		zoomDispo = zoomDisp;
		modeEdition = modeEd;
		diplomate = i;
		reglet = new Reglet(modeEd);
		image = new MonImageIcon(this, path);
		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseWheelListener(this);
	}

	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		ajusteTaille();
		Graphics2D g2 = (Graphics2D) g.create();
		g2.scale(zoom, zoom);
		image.paint(g2);
		if(regletDispo && regletActif){
			reglet.draw(g2, zoom, echelle, unité, 0, 0);
		}
		g2.dispose();
	}

	/**
	 * La taille voulue suit l'image zoomee, pour que le conteneur defile.
	 */
	private void ajusteTaille(){
		Dimension taille = new Dimension((int)(image.getIconWidth() * zoom), (int)(image.getIconHeight() * zoom));
		if(!taille.equals(getPreferredSize())){
			setPreferredSize(taille);
			revalidate();
		}
	}

	public void mousePressed(MouseEvent arg0) {
		if(regletDispo){
			// The ruler is kept in image units, at zoom 1.
			reglet.setDepart((int)(arg0.getX() / zoom), (int)(arg0.getY() / zoom));
			reglet.setArrivée((int)(arg0.getX() / zoom), (int)(arg0.getY() / zoom));
			reglet.setModeEcriture(arg0.getButton() == MouseEvent.BUTTON3);
		}
		else{
			deplacement = true;
			depart = arg0.getPoint();
		}
	}

	public void mouseDragged(MouseEvent arg0) {
		if(regletDispo){
			reglet.setArrivée((int)(arg0.getX() / zoom), (int)(arg0.getY() / zoom));
			regletActif = true;
			setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
			repaint();
		}
		else if(deplacement && getParent() instanceof JViewport){
			// The view moves the opposite way of the pointer, within the image.
			JViewport vue = (JViewport) getParent();
			Point p = vue.getViewPosition();
			p.x = Math.max(0, Math.min(p.x + depart.x - arg0.getX(), getWidth() - vue.getWidth()));
			p.y = Math.max(0, Math.min(p.y + depart.y - arg0.getY(), getHeight() - vue.getHeight()));
			vue.setViewPosition(p);
		}
	}

	public void mouseReleased(MouseEvent arg0) {
		if(regletDispo){
			regletActif = false;
			setCursor(curseurDefaut);
			diplomate.rapportTrace("reglet", "fin");
			repaint();
		}
		deplacement = false;
	}

	public void mouseWheelMoved(MouseWheelEvent arg0) {
		if(zoomDispo){
			// Each notch changes the zoom by a tenth, down to 0.1.
			zoom = Math.max(0.1, zoom - arg0.getWheelRotation() * 0.1);
			ajusteTaille();
			repaint();
		}
	}

	public void mouseClicked(MouseEvent arg0) { }
	public void mouseEntered(MouseEvent arg0) { }
	public void mouseExited(MouseEvent arg0) { }
	public void mouseMoved(MouseEvent arg0) { }

	public void setRegletDispo(boolean b){
		regletDispo = b;
		repaint();
	}

	public MonImageIcon getImage(){
		return image;
	}

	public void setEchelle(double e){
		echelle = e;
		repaint();
	}

	public String getUnité(){
		return unité;
	}

	public void setUnité(String u){
		unité = u;
		repaint();
	}
}

/*
 * Shows a styled text editor in a Swing panel, with an edit menu and a style menu. The constructor
 * only builds the menu bar. The bar and a scrollable Texte appear once charger or creer calls
 * nouveauTexte, so one of those must run before copy, paste, save or icon insertion, which all use
 * the texte field. Cut, paste and typed keys report changes to the Interface through
 * modifTexteEffectuee(true). reset empties the panel and clears texte, so the next nouveauTexte
 * adds the bar again.
 */
package evreMex;

import valleTor.Interface;

import cyveTro.Texte;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.text.StyledEditorKit;

@SuppressWarnings("serial")
public class Carnet extends JPanel implements KeyListener {
	
	private JMenuBar barre = null;
	private JScrollPane conteneur = null;
	/**
	 * Told of text changes and asked to insert content from the other zones.
	 */
	private Interface diplomate = null;
	private String newline = "\n"; 

	/**
	 * Null before the first charger or creer and again after reset; the editing methods need it
	 * set.
	 */
	private Texte texte;

	// Public methods
	public Carnet(Interface i) {
		
		this.diplomate = i;
		this.setLayout(new java.awt.BorderLayout());
		
		JMenu editMenu = createEditMenu();
		JMenu styleMenu = createStyleMenu();
		
		// The bar is built here but put on the panel only by nouveauTexte, when texte is still
		// null.
		barre = new JMenuBar();
		barre.add(editMenu);
		barre.add(styleMenu);
		
	}


	public boolean charger(String chemin) {
		// Swaps in an empty text area before loading, so nothing from an earlier file stays; the
		// result of texte.charger is returned as is.
		this.nouveauTexte();
		boolean res = texte.charger(chemin);
		// validate and repaint make the scroll pane added by nouveauTexte appear.
		this.validate();
		this.repaint();
		return res; 
	}
	
	
	/**
     * mise en place du menu edition
     */
    protected JMenu createEditMenu() {
    	
    	JMenu menu = new JMenu("Edition");
		JMenuItem item = null;
		
		item = new JMenuItem("Copier"); 
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				texte.copy();
			}
		});
		menu.add(item);
		
		item = new JMenuItem("Couper");
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK));
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Cut and paste change the document, so they notify diplomate; copy does not.
				texte.cut();
				diplomate.modifTexteEffectuee(true);
			}
		});
		menu.add(item);

		item = new JMenuItem("Coller");
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK));
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				texte.paste();
				diplomate.modifTexteEffectuee(true);
			}
		});
		menu.add(item);
		
		menu.addSeparator();
		
		item = new JMenuItem("Inserer depuis la zone de visualisation");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				diplomate.insertDepuis("visualisation");
			}
		});
		menu.add(item);
		
		item = new JMenuItem("Inserer depuis la zone de documents");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				diplomate.insertDepuis("docs");
			}
		});
		menu.add(item);
		
		return menu;
    }

	
	/**
     * mise en place du menu style
     */
    protected JMenu createStyleMenu() {
    	
    	JMenu menu = new JMenu("Style");
		Action action;
		
		// StyledEditorKit actions act on the focused text component, so these items reach
		// whichever Texte is current without using the texte field.
		action = new StyledEditorKit.BoldAction (); 
		action.putValue(Action.NAME, "Gras");
		menu.add(action);
		
		action = new StyledEditorKit.ItalicAction (); 
		action.putValue(Action.NAME, "Italique");
		menu.add(action);
		
		action = new StyledEditorKit.UnderlineAction (); 
		action.putValue(Action.NAME, "Souligné");
		menu.add(action);
		
		menu.addSeparator();
		
		// The first argument is the menu label, the second the size, family or color applied to
		// the selection.
		menu.add(new StyledEditorKit.FontSizeAction("12",12));
		menu.add(new StyledEditorKit.FontSizeAction("14",14));
		menu.add(new StyledEditorKit.FontSizeAction("18",18));
		
		menu.addSeparator();
		
		menu.add(new StyledEditorKit.FontFamilyAction("Serif","Serif"));
		menu.add(new StyledEditorKit.FontFamilyAction("SansSerif","SansSerif"));
		
		menu.addSeparator();
		
		menu.add(new StyledEditorKit.ForegroundAction("Rouge",Color.red));
		menu.add(new StyledEditorKit.ForegroundAction("Vert",Color.green));
		menu.add(new StyledEditorKit.ForegroundAction("Bleu",Color.blue));
		menu.add(new StyledEditorKit.ForegroundAction("Noir",Color.black));
		
		return menu;
    }

    
	public void creer(String path) {
		this.nouveauTexte();
		this.texte.setPath(path);
		// The new empty document is written to path at once.
		this.texte.enregistrer();
		this.validate();
		this.repaint();
	}
	

	public boolean enregistrer() {
		return texte.enregistrer();
	}

	

	public void keyPressed(KeyEvent arg0) {	}
	public void keyReleased(KeyEvent arg0) { }
	
	public void keyTyped(KeyEvent arg0) {
		// Each key typed in texte marks the text as modified; pressed and released keys are
		// ignored.
		diplomate.modifTexteEffectuee(true);
	}


	public void copierImage(ImageIcon im) {
		texte.insertIcon(im);
	}


	public void coller() {
		texte.paste();
	}


	/**
	 * Remplace la zone de texte par une nouvelle zone vide
	 */
	private void nouveauTexte() {
		
		// texte is null only on first use or after reset, and both times the bar is off the panel,
		// so it is added here just then.
		if ( texte == null ) {
			this.add(barre,BorderLayout.NORTH);
		}
		
		if ( conteneur != null ) {
			if ( texte != null ) {
				// The old area leaves the scroll pane before the pane leaves the panel.
				conteneur.remove(texte);
			}
			this.remove(conteneur);
		}
		
		texte = new Texte();
		// Lets typing in the new area reach keyTyped.
		texte.addKeyListener(this);
		
		conteneur = new JScrollPane(texte);
		conteneur.setPreferredSize(new Dimension(200, 200));
		conteneur.setBorder(null);

		this.add(conteneur,BorderLayout.CENTER);
		
	}


	public void reset() {
		if ( conteneur != null ) {
			this.remove(conteneur);
		}
		if ( barre != null ) {
			this.remove(barre);
		}
		// With texte null, the next nouveauTexte adds barre back.
		texte = null;
		this.validate();
		this.repaint();
	}

}

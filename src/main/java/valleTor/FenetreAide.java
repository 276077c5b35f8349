/*
 * Opens a centered, 640 by 480, read-only help window as soon as it is built, loading aide.rtf
 * from the given folder into a scrolling Texte.
 */
package valleTor;

import cyveTro.Texte;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class FenetreAide extends JFrame {


	private Texte texte = null;
	
	public FenetreAide (String dossier){
		
		super("AIDE");
		this.texte = new Texte ();
		// The folder is joined directly to the file name, so it needs its trailing separator.
		this.texte.charger(dossier+"aide.rtf");
		this.texte.setEditable(false);
		this.setLayout(new BorderLayout ());
		JScrollPane conteneur = new JScrollPane (this.texte);
		conteneur.revalidate();
		this.add(conteneur,BorderLayout.CENTER);
		this.setSize(new Dimension (640,480));
		this.setLocationRelativeTo(null);	
		this.setVisible(true);
		this.validate();
		
	}
}

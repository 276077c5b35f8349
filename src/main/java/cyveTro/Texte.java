package cyveTro;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JTextPane;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * Zone de texte mise en forme, lue et écrite au format RTF.
 */
public class Texte extends JTextPane {

	private String chemin = null;

	public Texte (){
		this.setEditorKit(new RTFEditorKit());
	}

	/**
	 * Lit le fichier RTF dans la zone et retient son chemin.
	 * @return false si le fichier n'a pu être lu.
	 */
	public boolean charger (String path){
		this.chemin = path;
		try {
			InputStream entree = new FileInputStream(path);
			this.setDocument(this.getEditorKit().createDefaultDocument());
			this.getEditorKit().read(entree, this.getDocument(), 0);
			entree.close();
			return true;
		}
		catch (Exception e){
			return false;
		}
	}

	/**
	 * Ecrit la zone au format RTF dans son fichier.
	 * @return false si le fichier n'a pu être écrit.
	 */
	public boolean enregistrer (){
		try {
			OutputStream sortie = new FileOutputStream(this.chemin);
			this.getEditorKit().write(sortie, this.getDocument(), 0, this.getDocument().getLength());
			sortie.close();
			return true;
		}
		catch (Exception e){
			return false;
		}
	}

	public void setPath (String path){
		this.chemin = path;
	}
}

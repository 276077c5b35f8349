/*
 * Asks for the latitude and longitude, in decimal degrees, of the map point at pixel x, y. On
 * Valider both are turned into whole seconds of arc and passed with x and y to carte.ajouteCoord,
 * then the map is repainted and the window closes; text that is not a number shows a message and
 * leaves the window open.
 */
package valleTor;

import cyveTro.Carte;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Demande la latitude et la longitude, en degres decimaux, d'un point clique sur la carte.
 */
public class FenetreCalibrageCoord extends JFrame {

	private JTextField latitude = new JTextField(10);
	private JTextField longitude = new JTextField(10);

	public FenetreCalibrageCoord (final Carte carte, String titre, final int x, final int y){

		super(titre);
		// Three rows of two: latitude, longitude, then an empty label that puts the button in the
		// right column.
		this.setLayout(new GridLayout(3, 2));
		this.add(new JLabel("Latitude (degrés) :"));
		this.add(this.latitude);
		this.add(new JLabel("Longitude (degrés) :"));
		this.add(this.longitude);
		JButton valider = new JButton("Valider");
		valider.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0){
				try {
					// Degrees become seconds of arc, e.g. 45.5 gives 163800.
					int lat = (int) Math.round(Double.parseDouble(latitude.getText().trim()) * 3600);
					int lon = (int) Math.round(Double.parseDouble(longitude.getText().trim()) * 3600);
					carte.ajouteCoord(x, y, lat, lon);
					carte.repaint();
					dispose();
				}
				catch (NumberFormatException e){
					JOptionPane.showMessageDialog(FenetreCalibrageCoord.this, "La latitude et la longitude doivent être des nombres.");
				}
			}
		});
		this.add(new JLabel());
		this.add(valider);
		this.pack();
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}
}

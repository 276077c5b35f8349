/*
 * Shows a session's history as a Swing tree in this panel and passes the user's choices to the
 * Interface held in diplomate. creerArbre builds the tree and its listeners and must run before
 * the adding methods. ajouterVue, ajouterDocs, ajoutArret, chargeArrets and ajouterDateSession
 * hang group nodes under the root and entry labels under those groups, while ajouteAnnotation,
 * annote, modifieAnnotation and supprimeAnnotation keep "Annotation : " leaves under entries.
 * Selecting an image or rtf entry asks the Interface to display it, selecting an annotation shows
 * its text below the tree, and a right click opens an annotation menu. Every adding or editing
 * method except ajouterDateSession clears selectionListenerActif while it works, so the selection
 * listener ignores the tree changes it makes.
 */
package evreMex;

import valleTor.Interface;

import cyveTro.Arret;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class Historique extends JPanel
{
	/**
	 * Null before creerArbre and after reset; ajouterVue is the only adding method that checks it
	 * before use.
	 */
	private JTree tree = null;

	/**
	 * Receives display requests, trace reports and annotation changes, and serves as the parent of
	 * the dialogs.
	 */
	private Interface diplomate = null;

	private JScrollPane conteneur = null;

	/**
	 * While false, the selection listener does nothing; each mutating method sets it back to true
	 * as its last step.
	 */
	private boolean selectionListenerActif = true;

	private MyTreeCellRenderer renderer = null;

	/**
	 * Pane below the tree that shows the selected annotation's text; it is hidden whenever
	 * anything else is selected.
	 */
	private JTextPane ecranAnnotation = null;

	/**
	 * Draws each node as a text area in bold Courier, in white on dark gray when selected. A node
	 * with children turns green when its first child is an annotation, marking an annotated entry,
	 * or when any of its children has an annotation as its first child, marking a group that holds
	 * an annotated entry. The root gets red text on the tree background, even when it is selected.
	 */
	private static class MyTreeCellRenderer extends JTextArea implements
			TreeCellRenderer
	{
		final Historique historique;

		MyTreeCellRenderer(Historique h)
		{
			historique = h;
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean sel, boolean expanded, boolean leaf, int row,
				boolean hasFocus)
		{
			DefaultMutableTreeNode dmt = (DefaultMutableTreeNode) value;
			Object o = dmt.getUserObject();
			String text = o.toString();
			setText(text);
			setBackground(Color.WHITE);
			setFont(new Font("Courier", Font.BOLD, 12));
			if (sel)
			{
				setBackground(Color.darkGray);
				setForeground(Color.white);
			} else
			{
				setBackground(tree.getBackground());
				setForeground(tree.getForeground());
			}
			// Only nodes with children get the extra colours, because getFirstChild below throws
			// on a leaf.
			if (!dmt.isLeaf())
			{
				DefaultMutableTreeNode pere = (DefaultMutableTreeNode) dmt
						.getParent();
				if (pere == null)
				{
					setBackground(tree.getBackground());
					setForeground(new Color(255, 0, 0));
				}
				DefaultMutableTreeNode fils = (DefaultMutableTreeNode) dmt
						.getFirstChild();
				Object oFils = fils.getUserObject();
				String textFils = oFils.toString();
				if (textFils.contains("Annotation"))
				{
					if (!sel)
					{
						setBackground(new Color(168, 210, 159));
						setForeground(tree.getForeground());
					} else
					{
						setBackground(Color.darkGray);
						setForeground(Color.white);
					}
				} else
				{
					int nbFils = dmt.getChildCount();
					boolean aColorer = false;
					// Walks the children from last to first and stops at the first annotated one;
					// for example, a Docs group holding one annotated document turns green.
					while ((nbFils > 0) && !aColorer)
					{
						DefaultMutableTreeNode fiston = (DefaultMutableTreeNode) dmt
								.getChildAt(nbFils - 1);

						if (!fiston.isLeaf())
						{
							DefaultMutableTreeNode petitFils = (DefaultMutableTreeNode) fiston
									.getFirstChild();
							if (petitFils != null)
							{
								Object oPetitFils = petitFils.getUserObject();
								String textPetitFils = oPetitFils.toString();
								if (textPetitFils.contains("Annotation"))
									aColorer = true;
							}
						}
						nbFils--;
					}
					if (aColorer)
					{
						if (!sel)
						{
							setBackground(new Color(168, 210, 159));
							setForeground(tree.getForeground());
						} else
						{
							setBackground(Color.darkGray);
							setForeground(Color.white);
						}
					}
				}
			}
			return this;
		}
	}

	/**
	 * Builds only the hidden annotation pane; the tree itself is added later by creerArbre.
	 */
	public Historique(Interface i)
	{
		super();
		setLayout(new BorderLayout());

		diplomate = i;
		ecranAnnotation = new JTextPane();
		add(ecranAnnotation, "South");
		ecranAnnotation.setVisible(false);
		// Same green that the renderer uses for annotated nodes.
		ecranAnnotation.setBackground(new Color(168, 210, 159));

		this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	/**
	 * Replaces any earlier scroll pane and tree with a new tree whose only node is a root labelled
	 * racine. Each call attaches new selection and mouse listeners to that new tree.
	 */
	public void creerArbre(String racine)
	{
		if (conteneur != null)
		{
			if (tree != null)
				conteneur.remove(tree);
			remove(conteneur);
		}

		DefaultMutableTreeNode rac = new DefaultMutableTreeNode(racine);

		tree = new JTree(rac);
		tree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setBorder(BorderFactory.createLineBorder(Color.white, 5));
		tree.setCellRenderer(new MyTreeCellRenderer(this));
		tree.setVisible(true);

		tree.addTreeSelectionListener(new TreeSelectionListener()
		{
			// Acts only on entries whose label holds an image or rtf extension, and picks the view
			// by the parent's group label. The file name is the label up to its first space; a view
			// is keyed as ajouterVue keys it, by its whole label when there is no space. Stop and
			// document labels must contain a space or substring throws.
			public void valueChanged(TreeSelectionEvent e)
			{
				if (selectionListenerActif)
				{
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree
							.getLastSelectedPathComponent();

					if (node != null)
					{
						if (verifExtension(node.getUserObject().toString()))
						{
							if (node.getParent().toString().equals("Vue(s)"))
							{
								String fich = node.getUserObject().toString();
								// Example: "carte.png 12" yields carte.png; a label with no space,
								// or one that starts with a space, is passed whole.
								if (fich.indexOf(" ") > 0)
									fich = fich.substring(0, fich.indexOf(" "));
								diplomate.afficheVisu(fich, "carte");

								diplomate.rapportTrace("historique",
										"affiche vue", fich);
							}
							else if (node.getParent().toString()
									.contains("Arr"))
							{
								String fich = node.getUserObject().toString()
										.substring(
												0,
												node.getUserObject().toString()
														.indexOf(" "));
								diplomate.afficheVisu(fich, "arret");

								diplomate.rapportTrace("historique",
										"affiche donnee georeferencee", fich);
							}
							else if (node.getParent().toString().equals("Docs"))
							{
								String fich = node.getUserObject().toString()
										.substring(
												0,
												node.getUserObject().toString()
														.indexOf(" "));
								diplomate.afficheDocs(fich);

								diplomate.rapportTrace("historique",
										"affiche document", fich);
							}
							ecranAnnotation.setVisible(false);
						} else
						if (node.toString().contains("Annotation"))
						{
							String texte = node.toString();
							// Keeps the text after the first " : ", so "Annotation : voir plan"
							// shows "voir plan".
							texte = texte.substring(texte.indexOf(" : ") + 3,
									texte.length());
							ecranAnnotation.setText(texte);
							ecranAnnotation.setEditable(false);
							// The title is the label up to its first space, which for labels built
							// here as "Annotation : ..." is the word Annotation.
							String fich = node
									.getUserObject()
									.toString()
									.substring(
											0,
											node.getUserObject().toString()
													.indexOf(" "));
							ecranAnnotation.setBorder(BorderFactory
									.createTitledBorder(fich));
							ecranAnnotation.setVisible(true);
						} else
							ecranAnnotation.setVisible(false);
					}
				}
			}
		});

		tree.addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent arg0)
			{
				// Only a right-button click opens the menu; the other mouse events do nothing.
				if (arg0.getButton() == MouseEvent.BUTTON3)
				{
					ouvreMenu(arg0.getX(), arg0.getY());
				}
			}

			public void mousePressed(MouseEvent arg0)
			{

			}

			public void mouseReleased(MouseEvent arg0)
			{

			}

			public void mouseEntered(MouseEvent arg0)
			{

			}

			public void mouseExited(MouseEvent arg0)
			{

			}
		});

		ToolTipManager.sharedInstance().registerComponent(tree);

		conteneur = new JScrollPane(tree);
		conteneur.setBorder(null);
		add(conteneur, "Center");

		// Lays the panel out again so the new scroll pane shows in place of the old one.
		validate();
	}

	private void ouvreMenu(int x, int y)
	{
		// Uses the row nearest the click, so a click below the last row targets the last row.
		TreePath path = tree.getClosestPathForLocation(x, y);
		final DefaultMutableTreeNode node = (DefaultMutableTreeNode) path
				.getLastPathComponent();
		String noeud = node.toString();

		final JPopupMenu menu = new JPopupMenu();
		// Only leaves get a menu. A leaf with a dot that is not an annotation is a file and can be
		// annotated. Otherwise an annotation leaf can be modified or deleted.
		if (node.isLeaf())
		{
			// Example: a leaf "plan.png 3" gets Annoter. An entry that already has annotations is
			// no longer a leaf, so it gets no menu, and a childless "Arrêt 4" with no dot gets
			// none either.
			if (noeud.contains(".") && !noeud.startsWith("Annotation : "))
			{
				JMenuItem annoter = new JMenuItem("Annoter");
				annoter.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						menu.setVisible(false);
						annote(node);
					}
				});
				menu.add(annoter);
				menu.show(tree, x, y);
			} else if (noeud.contains("Annotation"))
			{
				JMenuItem modifier = new JMenuItem("Modifier");
				modifier.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						menu.setVisible(false);
						modifieAnnotation(node);
					}
				});
				JMenuItem supprimer = new JMenuItem("Supprimer");
				supprimer.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						menu.setVisible(false);
						supprimeAnnotation(node);
					}
				});

				menu.add(modifier);
				menu.add(supprimer);
				menu.show(tree, x, y);
			}
		}
	}

	/**
	 * After confirmation, removes the annotation leaf and reports its label to the Interface. The
	 * node must have a parent and a grandparent. Once its last annotation is removed, the entry
	 * becomes a leaf again and can be annotated from the menu.
	 */
	private void supprimeAnnotation(DefaultMutableTreeNode elt)
	{
		selectionListenerActif = false;

		if (elt != null)
		{
			int res = JOptionPane.showConfirmDialog(diplomate,
					"Etes-vous sûr ?", "Confirmation", JOptionPane.OK_CANCEL_OPTION);

			if (res == JOptionPane.OK_OPTION)
			{
				diplomate.rapportTrace("historique", "suppression annotation",
						elt.toString());

				DefaultMutableTreeNode pere = (DefaultMutableTreeNode) elt
						.getParent();
				pere.remove(elt);

				if (diplomate != null)
					diplomate.suppAnnotation(elt.toString());

				// A new model drops the expanded state, so the group holding the entry is expanded
				// again.
				tree.setModel(new DefaultTreeModel(
						(DefaultMutableTreeNode) tree.getModel().getRoot()));
				tree.expandPath(new TreePath(((DefaultMutableTreeNode) pere
						.getParent()).getPath()));
			}
		}

		selectionListenerActif = true;
	}

	/**
	 * Cancelled or empty input changes nothing. Otherwise the old leaf is replaced by a new one
	 * appended at the end of the entry, so the edited annotation moves after its siblings.
	 */
	private void modifieAnnotation(DefaultMutableTreeNode elt)
	{
		selectionListenerActif = false;
		if (elt != null)
		{
			String saisie = JOptionPane.showInputDialog(diplomate,
					"Votre texte :", "Annotation", JOptionPane.INFORMATION_MESSAGE);

			if ((saisie != null) && !saisie.matches(""))
			{
				diplomate.rapportTrace("historique", "modification annotation",
						elt.toString(), new StringBuffer(
								"nouvelle annottion : ").append(saisie)
								.toString());

				// The interface finds the annotation by its old label, so it is told before the
				// node is replaced.
				if (diplomate != null)
					diplomate.modifAnnotation(elt.toString(), saisie);

				DefaultMutableTreeNode pere = (DefaultMutableTreeNode) elt
						.getParent();
				pere.remove(elt);
				elt = new DefaultMutableTreeNode(new StringBuffer("Annotation : ")
						.append(saisie).toString());
				pere.add(elt);

				// The rebuild collapses the tree, so the entry is expanded again to show the new
				// leaf.
				tree.setModel(new DefaultTreeModel(
						(DefaultMutableTreeNode) tree.getModel().getRoot()));
				tree.expandPath(new TreePath(pere.getPath()));
			}
		}

		selectionListenerActif = true;
	}

	/**
	 * Appends a new annotation leaf under the chosen entry and passes the entry label, its group
	 * label and the text to the Interface. Unlike modifieAnnotation and supprimeAnnotation, it
	 * does not rebuild the model.
	 */
	private void annote(DefaultMutableTreeNode elt)
	{
		selectionListenerActif = false;

		if (elt != null)
		{
			String saisie = JOptionPane.showInputDialog(diplomate,
					"Votre texte :", "Annotation", JOptionPane.INFORMATION_MESSAGE);
			if ((saisie != null) && !saisie.matches(""))
			{
				diplomate.rapportTrace("historique", "annotation", saisie);

				DefaultMutableTreeNode annotation = new DefaultMutableTreeNode(
						new StringBuffer("Annotation : ").append(saisie).toString());
				elt.add(annotation);
				tree.expandPath(new TreePath(elt.getPath()));

				if (diplomate != null)
					diplomate.annoter(elt.toString(), elt.getParent()
							.toString(), saisie);
			}
		}

		selectionListenerActif = true;
	}

	/**
	 * Adds the annotation under the first node, in depth-first order from the root, whose label
	 * equals chemin exactly. If no node matches, it only prints a message.
	 */
	public void ajouteAnnotation(String chemin, String annotation)
	{
		selectionListenerActif = false;

		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel()
				.getRoot();
		DefaultMutableTreeNode elt = rechercher(root, chemin);

		if (elt != null)
		{
			DefaultMutableTreeNode eltAnnotation = new DefaultMutableTreeNode(
					new StringBuffer("Annotation : ").append(annotation).toString());
			elt.add(eltAnnotation);
		} else
			System.out.println("Erreur : nd non trouvé");

		selectionListenerActif = true;
	}

	/**
	 * True when the label contains one of the listed extensions anywhere, in all lower case or all
	 * upper case: "a.Png" fails, while "x.pngold" passes.
	 */
	private boolean verifExtension(String chemin)
	{
		if (chemin.contains(".jpg") || chemin.contains(".JPG")
				|| chemin.contains(".jpeg") || chemin.contains(".JPEG")
				|| chemin.contains(".gif") || chemin.contains(".GIF")
				|| chemin.contains(".png") || chemin.contains(".PNG")
				|| chemin.contains(".rtf") || chemin.contains(".RTF"))
			return true;
		else
			return false;
	}

	/**
	 * Creates the Vue(s) group on first use, then adds nomCarte unless a view already matches its
	 * part before the first space; for example, "carte1 (zoom)" is looked up as carte1.
	 */
	public void ajouterVue(String nomCarte)
	{
		if (tree != null)
		{
			selectionListenerActif = false;

			DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree
					.getModel().getRoot();

			// The group is found by substring, so any root child whose label contains Vue(s)
			// counts.
			DefaultMutableTreeNode vues = rechercherN1(root, "Vue(s)");
			if (vues == null)
			{
				vues = new DefaultMutableTreeNode("Vue(s)");
				root.add(vues);
			}

			String aChercher = null;
			if (nomCarte.indexOf(" ") > 0)
				aChercher = nomCarte.substring(0, nomCarte.indexOf(" "));
			else
				aChercher = nomCarte;
			
			DefaultMutableTreeNode nouvo = rechercherN1(vues, aChercher);
			if (nouvo == null)
			{
				nouvo = new DefaultMutableTreeNode(nomCarte);
				vues.add(nouvo);
			}

			tree.setModel(new DefaultTreeModel(root));
			tree.expandPath(new TreePath(vues.getPath()));

			selectionListenerActif = true;
		}
	}

	/**
	 * Returns the first direct child of racine whose label contains cherché, or null; only one
	 * level is searched.
	 */
	private DefaultMutableTreeNode rechercherN1(
			DefaultMutableTreeNode racine, String cherché)
	{
		DefaultMutableTreeNode cible = null;
		DefaultMutableTreeNode temp = null;
		boolean trouvé = false;
		Enumeration enumeration = racine.children();

		while (enumeration.hasMoreElements() && !trouvé)
		{
			temp = (DefaultMutableTreeNode) enumeration.nextElement();
			if (temp.toString().contains(cherché))
			{
				cible = temp;
				trouvé = true;
			}
		}
		return cible;
	}

	/**
	 * Searches depth-first, racine before its children, for a label equal to cherché, and returns
	 * the first match or null.
	 */
	private DefaultMutableTreeNode rechercher(DefaultMutableTreeNode racine,
			String cherché)
	{
		DefaultMutableTreeNode cible = null;

		if (racine.toString().equals(cherché))
			cible = racine;
		else
		{
			DefaultMutableTreeNode temp = null;
			boolean trouvé = false;
			Enumeration enumeration = racine.children();

			while (enumeration.hasMoreElements() && !trouvé)
			{
				temp = (DefaultMutableTreeNode) enumeration.nextElement();
				cible = rechercher(temp, cherché);
				if (cible != null)
					trouvé = true;
			}
		}
		return cible;
	}

	/**
	 * donnée must contain a space: the part before it is the file name used to skip documents
	 * already listed, and the whole string becomes the label.
	 */
	public void ajouterDocs(String donnée)
	{
		selectionListenerActif = false;

		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel()
				.getRoot();

		DefaultMutableTreeNode docs = rechercherN1(root, "Docs");
		if (docs == null)
		{
			docs = new DefaultMutableTreeNode("Docs");
			root.add(docs);
		}

		String nomFichier = donnée.substring(0, donnée.indexOf(" "));
		DefaultMutableTreeNode nouvo = rechercherN1(docs, nomFichier);
		if (nouvo == null)
		{
			nouvo = new DefaultMutableTreeNode(donnée);
			docs.add(nouvo);
		}

		tree.setModel(new DefaultTreeModel(root));
		tree.expandPath(new TreePath(docs.getPath()));

		selectionListenerActif = true;
	}

	/**
	 * Adds each element's toString in list order, rebuilding the model once per element.
	 */
	public void ajouterDocs(ArrayList liste)
	{
		for (int i = 0; i < liste.size(); i++)
		{
			ajouterDocs(liste.get(i).toString());
		}
	}

	/**
	 * Collects the root children whose label contains Arr, in child order; the callers parse them
	 * as "Arrêt " followed by a number.
	 */
	private ArrayList rechercheArrets()
	{
		ArrayList liste = new ArrayList();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel()
				.getRoot();
		Enumeration enumeration = root.children();
		DefaultMutableTreeNode temp = null;
		while (enumeration.hasMoreElements())
		{
			temp = (DefaultMutableTreeNode) enumeration.nextElement();
			if (temp.toString().contains("Arr"))
				liste.add(temp);
		}
		return liste;
	}

	/**
	 * Finds or creates the stop node for id, then adds donnee under it unless an entry with the
	 * same name before the first space already exists; donnee must contain a space.
	 */
	public void ajoutArret(int id, String donnee)
	{
		selectionListenerActif = false;

		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel()
				.getRoot();

		DefaultMutableTreeNode arret = rechercher(root,
				new StringBuffer("Arrêt ").append(id).toString());
		if (arret == null)
		{
			arret = new DefaultMutableTreeNode(new StringBuffer("Arrêt ").append(id)
					.toString());

			// insertion position: after the first two root children, ordered by stop id
			ArrayList liste = rechercheArrets();
			Iterator i = liste.iterator();
			// Example: with stops 3 and 7 after two other root children, id 5 counts past 3 only
			// and is inserted at index 3, between them. The root needs at least two children ahead
			// of the stops, or insert throws.
			int compteur = 2;
			boolean lieuTrouvé = false;
			while (i.hasNext() && !lieuTrouvé)
			{
				String courant = ((DefaultMutableTreeNode) i.next()).toString();
				// Reads the number after the first space, so "Arrêt 12" gives 12; a stop label
				// without a numeric tail makes parseInt throw.
				int idCourant = Integer.parseInt(courant.substring(courant
						.indexOf(" ") + 1));
				if (idCourant < id)
					compteur++;
				else
					lieuTrouvé = true;
			}
			root.insert(arret, compteur);
		}

		String nomFichier = donnee.substring(0, donnee.indexOf(" "));
		DefaultMutableTreeNode nouvo = rechercherN1(arret, nomFichier);
		if (nouvo == null)
		{
			nouvo = new DefaultMutableTreeNode(donnee);
			arret.add(nouvo);
		}

		tree.setModel(new DefaultTreeModel(root));
		tree.expandPath(new TreePath(arret.getPath()));

		selectionListenerActif = true;
	}

	/**
	 * Takes the tree off screen and drops it, so creerArbre must run again before any method that
	 * reads tree; the hidden annotation pane stays.
	 */
	public void reset()
	{
		if (conteneur != null)
			remove(conteneur);

		tree = null;
	}

	/**
	 * Appends a group with one child labelled "le J/M/A (à Hh MINm Ss)", built from the six
	 * strings as given, with no padding. Unlike the other adders, it leaves the selection listener
	 * active and expands nothing.
	 */
	public void ajouterDateSession(String j, String m, String a, String h,
			String min, String s)
	{
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel()
				.getRoot();

		DefaultMutableTreeNode dateCreation = new DefaultMutableTreeNode(
				"Date de création de la session");
		String chaineDate = new StringBuffer("le ").append(j).append("/")
				.append(m).append("/").append(a).append(" (à ").append(h)
				.append("h").append(min).append("m").append(s).append(")")
				.toString();
		DefaultMutableTreeNode nouvo = new DefaultMutableTreeNode(chaineDate);
		dateCreation.add(nouvo);

		root.add(dateCreation);

		tree.setModel(new DefaultTreeModel(root));
	}

	/**
	 * Builds one stop node per Arret, with a leaf for each link label, and inserts it at the
	 * position ordered by id, as ajoutArret does. The stop list is re-read on each pass, so stops
	 * from earlier in the same list are counted and the result stays ordered whatever the input
	 * order; an id equal to an existing one goes before it.
	 */
	public void chargeArrets(ArrayList liste)
	{
		selectionListenerActif = false;

		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel()
				.getRoot();

		Iterator i = liste.iterator();
		while (i.hasNext())
		{
			// Each element must be an Arret, or the cast throws.
			Arret courant = (Arret) i.next();
			DefaultMutableTreeNode temp = new DefaultMutableTreeNode(
					new StringBuffer("Arrêt ").append(courant.getId())
							.toString());

			ArrayList listLiens = courant.exporteListeLiens();
			Iterator j = listLiens.iterator();
			while (j.hasNext())
			{
				DefaultMutableTreeNode lien = new DefaultMutableTreeNode(j
						.next().toString());
				temp.add(lien);
			}

			ArrayList listeArrets = rechercheArrets();
			Iterator k = listeArrets.iterator();
			int compteur = 2;
			boolean lieuTrouvé = false;
			while (k.hasNext() && !lieuTrouvé)
			{
				String temp2 = ((DefaultMutableTreeNode) k.next()).toString();
				int idCourant = Integer.parseInt(temp2.substring(temp2
						.indexOf(" ") + 1));
				if (idCourant < courant.getId())
					compteur++;
				else
					lieuTrouvé = true;
			}
			root.insert(temp, compteur);
		}

		tree.setModel(new DefaultTreeModel(root));
		selectionListenerActif = true;
	}
}

/*
 * Drives the EPN infocentre screen for the current exercise. The constructor fetches the
 * exercise's budget codes from the server into an EpnData shared with EpnPanel, which calls back
 * through the delegate methods. Generation validates the choices and refills the generated-file
 * list in BdF format. Saving writes that list to a chosen directory, as held for BdF or
 * regenerated for CSV. Export writes one file's aggregated document as CSV, and import sends an
 * edited CSV back for conversion and replaces that file's bytes.
 */
package org.zalmerix.gfc.app.compta.client.infocentre.ctrl;

import java.awt.Dimension;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.lang3.tuple.Pair;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.infocentre.data.EpnData;
import org.zalmerix.gfc.app.compta.client.infocentre.model.FichierEpn;
import org.zalmerix.gfc.app.compta.client.infocentre.model.FichierGenere;
import org.zalmerix.gfc.app.compta.client.infocentre.ui.EpnGenerationValidator;
import org.zalmerix.gfc.app.compta.client.infocentre.ui.EpnPanel;
import org.zalmerix.gfc.app.compta.client.metier.epn.EpnService;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.common.enumeration.epn.EpnFormatFichier;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnCodeBudget;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnRangFichier;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeDocument;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeExtraction;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeFichier;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypePartition;
import org.zalmerix.gfc.app.compta.common.representation.epn.EpnCodesBudgetRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.epn.EpnFichierGenereRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Remontées infocentre EPN de l'exercice en cours : génère les fichiers des critères choisis dans {@link EpnPanel},
 * les enregistre (format BdF ou CSV), exporte le document d'un fichier modifiable et importe sa version modifiée, que
 * le serveur convertit au format du fichier.
 */
public class EpnCtrl extends CommonCtrl implements EpnPanel.IEpnPanelDelegate {

	private static final Logger LOGGER = LoggerFactory.getLogger(EpnCtrl.class);
	private static final String TITLE = "Remontées Infocentre EPN";
	private static final Dimension WINDOW_DIMENSION = new Dimension(1000, 650);
	private static final FileNameExtensionFilter FILTRE_CSV = new FileNameExtensionFilter("Fichiers CSV", "csv");

	private final EpnService epnService = ServicesRegistry.epnService();
	private final EpnGenerationValidator validator = new EpnGenerationValidator();
	private final EpnData epnData;
	private final EpnPanel epnPanel;

	public EpnCtrl() {
		// epnData is assigned before the panel is built, so getEpnData already has a value when
		// the panel is created.
		epnData = new EpnData(getExercice(), epnService.getCodeBudgets(getExercice().exeExercice()));
		epnPanel = new EpnPanel(this);
		epnPanel.initGUI();
	}

	@Override
	public ZAbstractSwingPanel mainPanel() {
		return epnPanel;
	}

	@Override
	public String title() {
		return TITLE;
	}

	@Override
	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	@Override
	public EpnData getEpnData() {
		return epnData;
	}

	@Override
	public void onActionFermer() {
		onClose();
	}

	/**
	 * Un fichier par extraction cochée, type de fichier et code budget ; « Tous » vaut chacun de ceux que le serveur
	 * propose pour l'extraction.
	 */
	@Override
	public void onActionGenererFichiers() {
		try {
			// Throws on invalid choices; the catch shows the error, and finally resets the cursor
			// even though it was not yet set.
			validator.controleDesParametresAvantGeneration(epnData);
			setWaitCursor(true);
			EpnRangFichier rang = epnData.getWrapperRangFichier().getRangFichier();
			EpnCodesBudgetRepresentation codes = epnData.getEpnCodesBudgetRepresentation();
			// Cleared before the loop: if a later step throws, the list holds only the files made
			// so far, and the panel is not refreshed.
			epnData.getFichiersGeneres().clear();
			for (EpnTypeExtraction typeExtraction : epnData.getTypesEpn()) {
				// orElseThrow raises NoSuchElementException when the server offers no partition
				// for this extraction at this rank, which ends the whole run.
				EpnTypePartition partition = codes.getTypePartition(typeExtraction, rang).orElseThrow();
				for (EpnTypeFichier typeFichier : sansTous(codes.getTypeFichiers(rang, partition, typeExtraction), EpnTypeFichier.TYPE_FICHIER_TOUS,
						epnData.getTypeFichier())) {
					// With file type « Tous », the chosen budget code is ignored: passing null
					// makes sansTous return every proposed code except « Tous ».
					EpnCodeBudget codeBudget = EpnTypeFichier.TYPE_FICHIER_TOUS.equals(epnData.getTypeFichier()) ? null : epnData.getCodeBudget();
					for (EpnCodeBudget code : sansTous(codes.getCodesBudgets(rang, partition, typeExtraction, typeFichier), EpnCodeBudget.CONST_TOUS, codeBudget)) {
						FichierEpn fichierEpn = new FichierEpn(typeExtraction, code.getCode(), typeFichier);
						// Always generated in BdF; CSV is requested only when saving.
						epnData.getFichiersGeneres().add(new FichierGenere(generer(fichierEpn, EpnFormatFichier.BDF), EpnFormatFichier.BDF, fichierEpn, epnData));
					}
				}
			}
			epnPanel.updateData();
		} catch (Exception e) {
			showErrorDialog(e);
		} finally {
			setWaitCursor(false);
		}
	}

	/** Le choix s'il est proposé et n'est pas « Tous », sinon tout ce qui est proposé. */
	private static <T> List<T> sansTous(List<T> proposes, T tous, T choix) {
		// Example: with proposes [Tous, A, B], choice B gives [B], choice C gives [] so nothing is
		// generated for it, and choice null or Tous gives [A, B]. tous must not be null.
		if (choix != null && !tous.equals(choix)) {
			return proposes.contains(choix) ? Collections.singletonList(choix) : Collections.emptyList();
		}
		return proposes.stream().filter(p -> !tous.equals(p)).collect(Collectors.toList());
	}

	private EpnFichierGenereRepresentation generer(FichierEpn fichierEpn, EpnFormatFichier format) {
		// The document type is looked up from the file type's code, and the rank is read from
		// epnData at call time, so a CSV save uses the rank selected then, not necessarily the one
		// used to generate.
		return epnService.genererFichierEpn(epnData.getExercice(), fichierEpn.getTypeExtractionEpn(), fichierEpn.getCodeBudget(),
				EpnTypeDocument.fromCode(fichierEpn.getEpnTypeFichier().getCode()), epnData.getWrapperRangFichier().getRangFichier(), format);
	}

	@Override
	public void onActionEnregistrerFichiersBdf() {
		enregistrerFichiers(EpnFormatFichier.BDF);
	}

	@Override
	public void onActionEnregistrerFichiersCsv() {
		enregistrerFichiers(EpnFormatFichier.CSV);
	}

	/**
	 * Enregistre les fichiers générés dans le répertoire choisi : tels quels au format BdF, redemandés au serveur au
	 * format CSV.
	 */
	private void enregistrerFichiers(EpnFormatFichier format) {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Cancelling the chooser writes nothing.
		if (chooser.showSaveDialog(getMyDialog()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File repertoire = chooser.getSelectedFile();
		try {
			for (FichierGenere fichier : epnData.getSortedFichiersGeneres()) {
				if (EpnFormatFichier.BDF.equals(format)) {
					// Writes the bytes held, including content replaced by an import; Files.write
					// overwrites any file of the same name.
					Files.write(new File(repertoire, fichier.getFileName()).toPath(), fichier.getFileAsBytes());
				} else {
					// CSV is regenerated by the server from the file's criteria and saved under
					// the name the server returns.
					EpnFichierGenereRepresentation csv = generer(fichier.getFichierEpn(), format);
					Files.write(new File(repertoire, csv.getFilename()).toPath(), csv.getFileAsBytes());
				}
			}
			// The count is the list size; if a write throws, the files already written stay and
			// this message is not shown.
			showInfoDialog(epnData.getFichiersGeneres().size() + " fichier(s) enregistré(s) dans " + repertoire.getAbsolutePath());
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/**
	 * Enregistre, dans le fichier choisi, le document agrégé du fichier, à modifier puis réimporter.
	 */
	@Override
	public void onActionExporterFichier(FichierGenere selectedFichier) {
		// Drops the last extension and appends .csv: "a.b.dat" becomes "a.b.csv", and a name with
		// no dot simply gets .csv appended.
		File propose = new File(selectedFichier.getFileName().replaceFirst("\\.[^.]*$", "") + ".csv");
		epnPanel.afficherSelecteurDeFichier(Optional.of(Pair.of(FILTRE_CSV, propose)), (file, fichier) -> {
			try {
				// The document id comes from the FichierGenere the panel hands to the callback;
				// the raw bytes are written unchanged.
				Files.write(file.toPath(), epnService.getDocumentAgregeRawById(fichier.getIdDocument()));
				LOGGER.info("Document {} exporté dans {}", fichier.getIdDocument(), file);
			} catch (Exception e) {
				showErrorDialog(e);
			}
		});
	}

	@Override
	public void onActionImporterFichier(FichierGenere selectedFichier) {
		// No name is proposed; the panel passes the chosen file and the target entry to
		// onFichierAImporterSelectionne.
		epnPanel.afficherSelecteurDeFichier(Optional.of(Pair.of(FILTRE_CSV, null)), this::onFichierAImporterSelectionne);
	}

	/**
	 * Le fichier modifié, converti par le serveur au format du fichier généré, remplace son contenu.
	 */
	@Override
	public void onFichierAImporterSelectionne(File file, FichierGenere fileToUpdate) {
		try {
			// The whole file is read into memory. The flag is set only after the server's
			// converted bytes have replaced the content, so a failure leaves both unchanged.
			fileToUpdate.setFileAsBytes(epnService.importerFichierAConvertir(Files.readAllBytes(file.toPath()), fileToUpdate));
			fileToUpdate.setUpdatedFile(true);
			epnPanel.fichiersEpnTablePanelUpdateData(true);
			showInfoDialog("Le fichier " + fileToUpdate.getFileName() + " a été mis à jour à partir de " + file.getName());
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}
}

package org.zalmerix.gfc.app.compta.client.infocentre.model;

import lombok.Getter;
import lombok.Setter;

import org.zalmerix.gfc.app.compta.client.infocentre.data.EpnData;
import org.zalmerix.gfc.app.compta.common.enumeration.epn.EpnFormatFichier;
import org.zalmerix.gfc.app.compta.common.representation.epn.EpnFichierGenereRepresentation;

/**
 * Un fichier EPN reçu du serveur : son nom, son contenu (remplacé par l'import d'un fichier modifié, qui le marque
 * « mis à jour »), le document agrégé dont il vient et les critères de sa génération.
 */
@Getter
public class FichierGenere {

	private final String fileName;
	@Setter
	private byte[] fileAsBytes;
	private final Long idDocument;
	private final EpnFormatFichier formatFichier;
	private final FichierEpn fichierEpn;
	private final EpnData epnData;
	@Setter
	private boolean updatedFile;

	public FichierGenere(EpnFichierGenereRepresentation fichier, EpnFormatFichier formatFichier, FichierEpn fichierEpn, EpnData epnData) {
		this.fileName = fichier.getFilename();
		this.fileAsBytes = fichier.getFileAsBytes();
		this.idDocument = fichier.getIdDocument();
		this.formatFichier = formatFichier;
		this.fichierEpn = fichierEpn;
		this.epnData = epnData;
	}
}

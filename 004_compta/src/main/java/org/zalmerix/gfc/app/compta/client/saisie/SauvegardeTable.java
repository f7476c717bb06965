/*
 * Saves a table's rows as a pretty-printed JSON array in a per-user file and reads them back, and
 * also builds rows from the first sheet of a dropped .xlsx workbook. sauvegarder is called on each
 * change: the first call in CHARGEMENT mode only offers to reload the saved file through a
 * Chargeur, and later calls pass the list through the optional writeFunction and then to
 * enregistrer. charger(List) reads the JSON back, while charger(List, File) hands the workbook to
 * readFunction, usually one of the static read functions that parse cells with the as* converters
 * and number rows with indexerBrouillards. importer asks before replacing a non-empty list, and
 * FileTransferHandler forwards a single dropped .xlsx file to a consumer. The static flag
 * chargementAutorise is shared by every instance.
 */
package org.zalmerix.gfc.app.compta.client.saisie;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.TransferHandler;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.zalmerix.application.client.rest.GfcClientRuntimeException;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailData;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailEncaissementData;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Enregistre le contenu d'une JTable sur le disque.
 * <p>
 * Le fichier est sauvegardé au format JSON avec pretty print.
 *
 * @param <T> type des données contenues dans la table
 */
public class SauvegardeTable<T> {
    /**
     * Fixed save files under the user's home directory; an instance only reads and writes the path
     * given to its constructor, and enregistrer creates the missing parent folders on first save.
     */
    public static final Path DEMANDES_COMPTABILISATION_PATH = Paths.get(System.getProperty("user.home"), "Cocktail", "gfc-Compta", "sauvegarde-demandes-comptabilisation.json");
    public static final Path DEMANDES_PAIEMENT_PATH = Paths.get(System.getProperty("user.home"), "Cocktail", "gfc-Compta", "sauvegarde-demandes-paiement.json");
    public static final Path ENCAISSEMENTS_PATH = Paths.get(System.getProperty("user.home"), "Cocktail", "gfc-Compta", "sauvegarde-encaissements.json");
    public static final Path DEMANDES_VERSEMENT_PATH = Paths.get(System.getProperty("user.home"), "Cocktail", "gfc-Compta", "sauvegarde-demandes-versement.json");
    /**
     * TITRE and DEFAULT_REP are the title and default answer passed to both
     * ConfirmationDialog.show calls in this class.
     */
    public static final String TITRE = "Confirmation";
    public static final String MESSAGE_CHARGER_DEFAULT = "Voulez-vous charger le brouillard sauvegardé ?";
    public static final String MESSAGE_CHARGER_AVEC_DATE = "Voulez-vous charger le brouillard sauvegardé le %s ?";
    /**
     * Shown by importer only when the destination list already holds rows.
     */
    public static final String MESSAGE_IMPORTER = "Attention, l'importation de ce fichier Excel remplacera les saisies précédentes, toutes les lignes déjà existantes seront effacées. Voulez-vous continuer ?";
    public static final String DEFAULT_REP = "Non";
    public static final String LABEL_DRAG_AND_DROP = "Vous pouvez glisser/déposer un fichier Excel n'importe où sur ce tableau pour initier la saisie";
    private static final String ERR_FORMAT_FICHIER = "Format fichier invalide";
    private static final String ERR_LISTE_NON_VIDE = "Chargement impossible : la liste destination n'est pas vide";
    /**
     * Thrown by charger(List) whenever the JSON file cannot be read or mapped, after the file has
     * been deleted.
     */
    private static final String ERR_STRUCTURE = "La structure du brouillard d'une DV ayant changé avec la version 2024.3.10, votre dernière sauvegarde est obsolète";
    /**
     * Day precision only: the time of the last modification does not appear in the reload prompt.
     */
    private static final DateTimeFormatter FILE_DATE_FORMATTER = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final Logger LOGGER = LoggerFactory.getLogger(SauvegardeTable.class);

    /**
     * In CHARGEMENT the next sauvegarder call offers a reload instead of writing; that call
     * switches to ENREGISTREMENT, and nothing in this class switches back.
     */
    public enum Mode {ENREGISTREMENT, CHARGEMENT};//On enregistre apres le premier changement dans la jtable

    public Mode mode = Mode.CHARGEMENT;
    /**
     * Static, so shared by all instances: setting it to false makes the next instance still in
     * CHARGEMENT skip the prompt once, and that instance sets it back to true.
     */
    public static boolean chargementAutorise = true;

    private final Class<T> clazz;
    private final Path path;
    /**
     * readFunction is used only by charger(List, File); writeFunction may be null, in which case
     * the list is saved as given.
     */
    private final Function<File, List<T>> readFunction;
    private Function<List<T>, List<T>> writeFunction;

    /**
     * @param clazz classe des données contenues dans la table
     * @param path fichier JSON
     */
    public SauvegardeTable(Class<T> clazz, Path path, Function<File, List<T>> readFunction) {
        // With no writeFunction, sauvegarder writes the list unchanged.
        this(clazz, path, readFunction, null);
    }

    public SauvegardeTable(Class<T> clazz, Path path, Function<File, List<T>> readFunction, Function<List<T>, List<T>> writeFunction) {
        this.clazz = clazz;
        this.path = path;
        this.readFunction = readFunction;
        this.writeFunction = writeFunction;
    }

    /**
     * Enregistre le contenu des données du modèle au format JSON sur le disque.
     *
     * @param data                   liste des données à persister
     * @param confirmationDialog     demande confirmation au chargement.
     * @param chargeur               implémentation permettant de charger le contenu de la table
     * @param errorDialog            fonction permettant d'afficher un message d'erreur
     */
    public void sauvegarder(List<T> data, ConfirmationDialog confirmationDialog, Chargeur chargeur, Consumer<Exception> errorDialog) {
        try {
            // The mode changes before the prompt runs, so even if the dialog or the reload throws,
            // every later call saves instead of prompting again.
            if (mode == Mode.CHARGEMENT) {
                mode = Mode.ENREGISTREMENT;
                if (chargementAutorise) {
                    // When the file attributes can be read, the question includes the last
                    // modification day as dd/MM/yyyy; a missing file makes readAttributes fail, so
                    // the plain question is still shown.
                    String message = obtenirDateDerniereModification(path)
                        .map(infoTemps -> String.format("Voulez-vous charger le brouillard sauvegardé le %s ?", infoTemps))
                        .orElse("Voulez-vous charger le brouillard sauvegardé ?");

                    // The reload runs only when the dialog returns true.
                    if (confirmationDialog.show(TITRE, message, DEFAULT_REP)) {
                        chargeur.charger();
                    }
                } else {
                    // Reloading was disabled: skip the prompt for this instance only and rearm the
                    // flag for the next one.
                    chargementAutorise = true;
                }
            }
            else if (mode == Mode.ENREGISTREMENT) {
                // writeFunction reshapes the list before saving; for example
                // WRITE_BROUILLARD_DETAIL_DATA_FUNCTION copies each row into a fresh
                // BrouillardDetailData.
                List<T> dataToProcess = null;
                if (writeFunction != null)
                    dataToProcess = writeFunction.apply(data);
                else dataToProcess = data;

                enregistrer(dataToProcess);
            }

        } catch (Exception ex) {
            errorDialog.accept(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Returns empty when the attributes cannot be read, for example before the first save creates
     * the file, and logs the reason at info level.
     */
    private Optional<String> obtenirDateDerniereModification(final Path path) {
        BasicFileAttributes attr;

        try {
            attr = Files.readAttributes(path, BasicFileAttributes.class);
        } catch (Exception e) {
            LOGGER.info("erreur lors de la récupération de la dernière date de modification du fichier de sauvegarde : " + e.getMessage());
            return Optional.empty();
        }

        FileTime lastModifiedFileTime = attr.lastModifiedTime();
        // Converted in the JVM default time zone, so the day shown is the local calendar day.
        LocalDateTime lastModifiedFileTimeAsLocalDateTime = lastModifiedFileTime.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();

        return Optional.of(FILE_DATE_FORMATTER.format(lastModifiedFileTimeAsLocalDateTime));
    }

    /**
     * Enregistre le contenu des données du modèle au format JSON sur le disque.
     *
     * @param data liste des données à persister
     * @throws IOException en cas d'erreur d'accès au fichier
     */
    public void enregistrer(List<T> data) throws IOException {
        // Creating the parent directories first lets the first save succeed when the folder does
        // not exist yet.
        if (!Files.exists(path)) {
            LOGGER.info("création du fichier de sauvegarde : " + path);
            Files.createDirectories(path.getParent());
            Files.createFile(path);
        }

        // newBufferedWriter truncates an existing file by default, so each save replaces the whole
        // previous content.
        try (BufferedWriter writer = Files.newBufferedWriter(path, Charset.forName("UTF-8"))) {
            ObjectMapper mapper = new ObjectMapper();
            String json = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(data);
            writer.write(json);
        }
    }

    /**
     * Charge le contenu du fichier de sauvegarde dans la liste.
     *
     * @param dest liste destination
     * @throws IOException si la liste n'est pas vide ou si une erreur d'accès au fichier est survenue
     */
    public void charger(List<T> dest) throws IOException {
        // Refusing a non-empty destination keeps a reload from appending saved rows to rows
        // already entered.
        if (!dest.isEmpty()) {
            throw new IOException(ERR_LISTE_NON_VIDE);
        }

        // A missing save file is not an error: the destination simply stays empty.
        if (!Files.exists(path)) {
            return;
        }

        ObjectMapper mapper = new ObjectMapper();
        // The element class must come from clazz because T is erased at runtime; without it
        // Jackson would produce maps instead of T objects.
        CollectionType listType = mapper.getTypeFactory().constructCollectionType(ArrayList.class, clazz);

        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            // Rows are added to the caller's own list object, which is filled in place rather than
            // replaced.
            List<T> data = mapper.readValue(reader, listType);
            data.forEach(item -> dest.add(item));
        } catch (IOException ioe) {
            supprimerFichier(path);
            throw new IOException(ERR_STRUCTURE);
        }
     }

    /**
     * Returns true only when a file was actually deleted; a deletion failure is logged and gives
     * false, never an exception.
     */
    private boolean supprimerFichier(Path path) {
        try {
            return Files.deleteIfExists(path);
        } catch (IOException ioe) {
            LOGGER.info("Erreur lors de la suppression du fichier {}", path);
        }

        return false;
    }

    /**
     * Si la liste destination n'est pas vide, vérifie auprès de l'utilisateur s'il est d'accord pour remplacer les
     * données de la table par celles de la feuille excel.
     *
     * @param dest liste destination
     * @param importateur lecture du fichier
     * @param errorDialog fonction permettant d'afficher un message d'erreur
     */
    public void importer(List<T> dest, ConfirmationDialog confirmationDialog, Importateur<T> importateur, Consumer<Exception> errorDialog) {
        try {
            // An empty destination is filled without asking; a non-empty one is cleared only after
            // the user confirms, and a refusal leaves it untouched.
            if (dest.isEmpty()) {
                importateur.importerVers(dest);
            } else if (confirmationDialog.show(TITRE, MESSAGE_IMPORTER, DEFAULT_REP)) {
                // Clearing is required because charger(List, File), which an Importateur typically
                // calls, throws when the destination is not empty.
                dest.clear();
                importateur.importerVers(dest);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            errorDialog.accept(ex);
        }
    }

    /**
     * Classe permettant la gestion du drag & drop.
     *
     */
    public static final class FileTransferHandler extends TransferHandler {
        private static final long serialVersionUID = 1L;
        private Consumer<File> consumer;

        public FileTransferHandler(Consumer<File> consumer) {
            this.consumer = consumer;
        }

        @Override
        public boolean canImport(TransferHandler.TransferSupport support) {
            // Paste transfers report isDrop false, so pasting files from the clipboard is refused.
            if (!support.isDrop()) {
                return false;
            }

            if (!support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                return false;
            }

            return true;
        }

        @Override
        public boolean importData(TransferHandler.TransferSupport support) {
            // Checked again because importData can be reached without a prior canImport call, for
            // example on paste.
            if (!canImport(support)) {
                return false;
            }

            List<File> fileList;

            try {
                // The AWT contract for javaFileListFlavor delivers a java.util.List of File, which
                // makes this cast hold.
                fileList = (List<File>) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
            } catch (UnsupportedFlavorException e) {
                return false;
            } catch (IOException e) {
                return false;
            }

            // Several files or a file with another extension are ignored silently, yet true is
            // still returned, so Swing treats the drop as accepted.
            if (fileList.size() == 1) {
                File file = fileList.get(0);
                if (isSupported(file)) {
                    consumer.accept(file);
                }
            }

            return true;
        }

        private boolean isSupported(File file) {
            // Lower-casing lets "DATA.XLSX" match; .xls workbooks are rejected.
            return file.getName().toLowerCase().endsWith(".xlsx");
        }
    }

    /**
     * Same empty-destination rule as the JSON reload; readFunction parses the whole workbook
     * before any row is added, so a parse error leaves dest empty.
     */
    public void charger(List<T> dest, File excelFile) throws IOException {
        if (!dest.isEmpty()) {
            throw new IOException(ERR_LISTE_NON_VIDE);
        }

        List<T> data = readFunction.apply(excelFile);
        data.forEach(item -> dest.add(item));
    }

    /**
     * Function cannot throw checked exceptions, so the parser's IOException is rethrown as
     * GfcClientRuntimeException carrying only its message.
     */
    public static final Function<File, List<BrouillardDetailData>> READ_BROUILLARD_DATA_FUNCTION = excelFile -> {
        try {
            return readBrouillardDetailData(excelFile);
        } catch (IOException ex) {
            throw new GfcClientRuntimeException(ex.getMessage());
        }
    };

    /**
     * Each row is rebuilt with the listed fields only, so when a subtype such as an encaissement
     * row is passed, any property not copied here is missing from the saved JSON.
     */
    public static final Function<List<BrouillardDetailData>, List<BrouillardDetailData>> WRITE_BROUILLARD_DETAIL_DATA_FUNCTION = brouillardDetails -> brouillardDetails.stream()
                .map(brouillardDetail -> BrouillardDetailData.builder()
                        .index(brouillardDetail.getIndex())
                        .debit(brouillardDetail.getDebit())
                        .credit(brouillardDetail.getCredit())
                        .gesCode(brouillardDetail.getGesCode())
                        .libelle(brouillardDetail.getLibelle())
                        .opeId(brouillardDetail.getOpeId())
                        .opeNum(brouillardDetail.getOpeNum())
                        .opeLib(brouillardDetail.getOpeLib())
                        .pcoNum(brouillardDetail.getPcoNum())
                        .pcoLib(brouillardDetail.getPcoLib())
                        .exercice(brouillardDetail.getExercice())
                        .supprime(brouillardDetail.isSupprime())
                        .sacd(brouillardDetail.isSacd())
                        .type(brouillardDetail.getType())
                        .build()
                ).collect(Collectors.toList());

    /**
     * Reads sheet 0, skips row 0 as the header, and maps columns 0 to 7 to index, pcoNum, pcoLib,
     * gesCode, opeNum, libelle, debit and credit; any further column is ignored.
     */
    private static List<BrouillardDetailData> readBrouillardDetailData(File excelFile) throws IOException {
        List<BrouillardDetailData> dataList = new ArrayList<>();
        try (FileInputStream is = new FileInputStream(excelFile);
             Workbook workbook = new XSSFWorkbook(is)) {
            Sheet sheet = workbook.getSheetAt(0);
            // Blank rows are removed first, so gaps inside the sheet do not produce empty data
            // rows.
            removeEmptyRows(sheet);
            for (Row row : sheet) {
                if (row.getRowNum() == 0) {
                    continue; //skip header
                }

                // Stops at the last row number reported after the compaction by removeEmptyRows.
                if (row.getRowNum() > sheet.getLastRowNum()) {
                    break;
                }

                BrouillardDetailData.BrouillardDetailDataBuilder builder = BrouillardDetailData.builder();
                // Only cells that exist are visited, so a column with no cell leaves its field at
                // the builder's default.
                for (Cell cell : row) {
                    switch (cell.getColumnIndex()) {
                        case 0:
                            builder.index(asLong(cell));
                            break;
                        case 1:
                            builder.pcoNum(asIntToString(cell));
                            break;
                        case 2:
                            builder.pcoLib(asString(cell));
                            break;
                        case 3:
                            builder.gesCode(asIntToString(cell));
                            break;
                        case 4:
                            builder.opeNum(asString(cell));
                            break;
                        case 5:
                            builder.libelle(asString(cell));
                            break;
                        case 6:
                            builder.debit(asBigDecimal(cell));
                            break;
                        case 7:
                            builder.credit(asBigDecimal(cell));
                            break;
                        default:
                            break;
                    }
                }

                // Every remaining non-header row produces exactly one object, even if none of its
                // cells fell in columns 0 to 7.
                dataList.add(builder.build());
            }
        }

        // Numbering runs after the workbook is closed, on the built list.
        indexerBrouillards(dataList);

        return dataList;
    }

    /**
     * If every row lacks an index, rows get 1 to n in sheet order, for example three rows become
     * 1, 2, 3; if even one row has an index, nothing changes and the other rows keep null. An
     * empty list matches allMatch and the loop does nothing.
     */
    private static void indexerBrouillards(final List<? extends BrouillardDetailData> dataList) {
        boolean besoinIndexageAuto = dataList.stream().allMatch(bdd -> Objects.isNull(bdd.getIndex()));
        
        if (besoinIndexageAuto) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setIndex((long) i + 1);
            }
        }
    }

    /**
     * A row counts as empty when it is missing or when none of its cells has non-blank text after
     * trim; it is removed by shifting every later row up by one.
     */
    private static void removeEmptyRows(Sheet sheet) {
        // Delete the empty rows by shifting the following rows up
        boolean isRowEmpty = false;
        for (int i = 0; i <= sheet.getLastRowNum(); i++) {
            if (sheet.getRow(i) != null) {
                // Cell text comes from toString and is trimmed, so a cell holding only spaces
                // counts as blank.
                for (int j = 0; j < sheet.getRow(i).getLastCellNum(); j++) {
                    if (sheet.getRow(i).getCell(j) != null && !sheet.getRow(i).getCell(j).toString().trim().equals("")) {
                        isRowEmpty = false;
                        break;
                    } else {
                        isRowEmpty = true;
                    }
                }
                if (isRowEmpty == true) {
                    // Rows i+1 to the last move up onto i, overwriting it; i is decremented so the
                    // row now at i is checked next instead of skipped.
                    sheet.shiftRows(i + 1, sheet.getLastRowNum() + 1, -1);
                    i--;
                }
            } else {
                isRowEmpty = true;
                sheet.shiftRows(i + 1, sheet.getLastRowNum() + 1, -1);
                i--;
            }
        }
    }

    /**
     * Same adapter as READ_BROUILLARD_DATA_FUNCTION, for the encaissement parser.
     */
    public static final Function<File, List<BrouillardDetailEncaissementData>> readBrouillardDetailEncaissementDataFunction = excelFile -> {
        try {
            return readBrouillardDetailEncaissementData(excelFile);
        } catch (IOException ex) {
            throw new GfcClientRuntimeException(ex.getMessage());
        }
    };

    /**
     * Same sheet layout as readBrouillardDetailData, plus column 8, read as text into
     * ecritureDetailRapprochement.
     */
    private static List<BrouillardDetailEncaissementData> readBrouillardDetailEncaissementData(File excelFile) throws IOException {
        List<BrouillardDetailEncaissementData> dataList = new ArrayList<>();

        try (FileInputStream is = new FileInputStream(excelFile);
             Workbook workbook = new XSSFWorkbook(is)) {
            Sheet sheet = workbook.getSheetAt(0);
            removeEmptyRows(sheet);
            for (Row row : sheet) {
                if (row.getRowNum() == 0) {
                    continue; //skip header
                }

                if (row.getRowNum() > sheet.getLastRowNum()) {
                    break;
                }

                BrouillardDetailEncaissementData.BrouillardDetailEncaissementDataBuilder builder = BrouillardDetailEncaissementData.brouillardDetailEncaissementDataBuilder();
                for (Cell cell : row) {
                    switch (cell.getColumnIndex()) {
                        case 0:
                            builder.index(asLong(cell));
                            break;
                        case 1:
                            builder.pcoNum(asIntToString(cell));
                            break;
                        case 2:
                            builder.pcoLib(asString(cell));
                            break;
                        case 3:
                            builder.gesCode(asIntToString(cell));
                            break;
                        case 4:
                            builder.opeNum(asString(cell));
                            break;
                        case 5:
                            builder.libelle(asString(cell));
                            break;
                        case 6:
                            builder.debit(asBigDecimal(cell));
                            break;
                        case 7:
                            builder.credit(asBigDecimal(cell));
                            break;
                        case 8:
                            builder.ecritureDetailRapprochement(asString(cell));
                            break;
                        default:
                            break;
                    }
                }

                // The builder receives 0 for exercice and numeroEcriture, and the built object
                // then has both set to null, so imported rows carry neither value.
                builder.exercice(0);
                builder.numeroEcriture(0l);

                BrouillardDetailEncaissementData data = builder.build();
                data.setExercice(null);
                data.setNumeroEcriture(null);

                dataList.add(data);
            }
        }

        indexerBrouillards(dataList);

        return dataList;
    }

    /**
     * Numeric and formula cells are cast to long, which drops the fraction, so 3.9 gives 3; text
     * is parsed with Long.parseLong, so "12.0" raises NumberFormatException rather than
     * ERR_FORMAT_FICHIER; blank gives null, and other types raise ERR_FORMAT_FICHIER.
     */
    private static Long asLong(Cell cell) throws IOException {
        switch(cell.getCellType()) {
            case Cell.CELL_TYPE_NUMERIC:
            case Cell.CELL_TYPE_FORMULA:
                return (long) cell.getNumericCellValue();
            case Cell.CELL_TYPE_STRING:
                return Long.parseLong(cell.getStringCellValue());
            case Cell.CELL_TYPE_BLANK:
                return null;
            default:
                throw new IOException(ERR_FORMAT_FICHIER);
        }
    }

    /**
     * Numeric cells are cast to int, so 401.0 gives "401" and 12.7 gives "12"; unlike the other
     * converters, a blank cell raises ERR_FORMAT_FICHIER instead of giving null.
     */
    private static String asIntToString(Cell cell) throws IOException {
        switch(cell.getCellType()) {
            case Cell.CELL_TYPE_NUMERIC:
                return String.valueOf((int) cell.getNumericCellValue()).trim();
            case Cell.CELL_TYPE_STRING:
                return cell.getStringCellValue().trim();
            default:
                throw new IOException(ERR_FORMAT_FICHIER);
        }
    }

    /**
     * Numeric cells keep the double form, so 42 gives "42.0"; blank gives null.
     */
    private static String asString(Cell cell) throws IOException {
        switch(cell.getCellType()) {
            case Cell.CELL_TYPE_NUMERIC:
                return String.valueOf(cell.getNumericCellValue()).trim();
            case Cell.CELL_TYPE_STRING:
                return cell.getStringCellValue().trim();
            case Cell.CELL_TYPE_BLANK:
                return null;
            default:
                throw new IOException(ERR_FORMAT_FICHIER);
        }
    }

    /**
     * Numeric cells go through BigDecimal.valueOf, which uses the double's shortest decimal text,
     * then two decimals with HALF_DOWN, so 12.345 gives 12.34 and 12.346 gives 12.35; blank gives
     * null.
     */
    private static BigDecimal asBigDecimal(Cell cell) throws IOException {
        switch(cell.getCellType()) {
            case Cell.CELL_TYPE_NUMERIC:
                return BigDecimal.valueOf(cell.getNumericCellValue()).setScale(2, RoundingMode.HALF_DOWN);
            case Cell.CELL_TYPE_STRING:
                // Commas become dots and every character other than a digit or a dot is dropped,
                // so "1 234,56 €" gives 1234.56. A leading minus sign makes the amount negative,
                // so "-12,5" gives -12.50. The leading "0" makes an empty or all-symbol cell parse
                // as 0.00 instead of failing.
                BigDecimal montant = new BigDecimal("0" + cell.getStringCellValue().replace(",", ".").replaceAll("[^0-9\\.]", "").trim())
                        .setScale(2, RoundingMode.HALF_DOWN);
                // The sign is taken from the trimmed original text because the filter above drops
                // every minus sign; a minus sign that is not first is ignored, so "12-" gives
                // 12.00.
                return cell.getStringCellValue().trim().startsWith("-") ? montant.negate() : montant;
            case Cell.CELL_TYPE_BLANK:
                return null;
            default:
                throw new IOException(ERR_FORMAT_FICHIER);
        }
    }

    /**
     * Représente un série d'instructions permettant de remplacer le contenu de la {@link JTable} par celui d'un fichier Excel
     *
     */
    @FunctionalInterface
    public interface Importateur<T> {
        /**
         * charge le fichier Excel vers la liste.
         *
         * @param dest liste destination
         * @throws Exception en cas d'erreur
         */
        void importerVers(List<T> dest) throws Exception;
    }

    /**
     * Représente un série d'instructions permettant de remplacer le contenu de {@link JTable} par celui du fichier de sauvegarde
     *
     */
    @FunctionalInterface
    public interface Chargeur {
        /**
         * charge le fichier vers la liste.
         *
         * @throws Exception en cas d'erreur
         */
        void charger() throws Exception;
    }

    /**
     * Returns true when the user accepts; callers in this class act only on true and pass the
     * default answer label as the third argument.
     */
    @FunctionalInterface
    public interface ConfirmationDialog {
        boolean show(String titre, String message, String reponseParDefaut);
    }
}

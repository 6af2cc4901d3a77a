/*
 * Part of the ledger API stand-in (see LedgerApi): writes the records that File asks for as CSV,
 * Excel (Apache POI) or PDF (Apache PDFBox).
 */
package ledger;

import org.apache.fontbox.ttf.TrueTypeCollection;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

class LedgerFiles {

    /** Debian's fonts-wqy-microhei: a font with Latin and CJK glyphs for the PDF. */
    static final String FONT = System.getProperty("ledger.font", "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc");

    static byte[] write(String format, List<String[]> table) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (format.equals("csv")) {
            StringBuilder csv = new StringBuilder();
            for (String[] row : table) {
                for (int i = 0; i < row.length; i++) {
                    csv.append(i > 0 ? "," : "").append('"').append(row[i].replace("\"", "\"\"")).append('"');
                }
                csv.append("\r\n");
            }
            out.write(csv.toString().getBytes(StandardCharsets.UTF_8));
        } else if (format.equals("excel")) {
            try (HSSFWorkbook book = new HSSFWorkbook()) {
                Sheet sheet = book.createSheet();
                for (int r = 0; r < table.size(); r++) {
                    Row row = sheet.createRow(r);
                    for (int c = 0; c < table.get(r).length; c++) {
                        if (r > 1 && c == 3) row.createCell(c).setCellValue(Double.parseDouble(table.get(r)[c]));
                        else row.createCell(c).setCellValue(table.get(r)[c]);
                    }
                }
                book.write(out);
            }
        } else {
            try (PDDocument doc = new PDDocument(); TrueTypeCollection fonts = new TrueTypeCollection(new File(FONT))) {
                PDType0Font font = PDType0Font.load(doc, fonts.getFontByName("WenQuanYiMicroHei"), true);
                for (int start = 0; start < table.size(); start += 40) {
                    PDPage page = new PDPage();
                    doc.addPage(page);
                    try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                        text.beginText();
                        text.setFont(font, 10);
                        text.setLeading(16);
                        text.newLineAtOffset(40, 750);
                        for (String[] row : table.subList(start, Math.min(start + 40, table.size()))) {
                            text.showText(String.join("    ", row));
                            text.newLine();
                        }
                        text.endText();
                    }
                }
                doc.save(out);
            }
        }
        return out.toByteArray();
    }
}

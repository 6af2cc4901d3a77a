package com.privilia.moneymanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Jobs 12 to 14: yearly and category statistics, export. */
public class StatisticsTest extends AppTestBase {

    static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
    static final String TODAY = Common_Function.getYYYYMMdd();

    /** Each row of count_compoment: title, range, income, pay, balance. */
    static List<String> yearly() {
        List<String> shown = new ArrayList<>();
        for (View row : rows(R.id.mRecycleView)) {
            shown.add(text(row, R.id.textView20a) + "|" + text(row, R.id.textView20a2) + "|" + text(row, R.id.textView26) + "|"
                    + text(row, R.id.textView27) + "|" + text(row, R.id.textView28));
        }
        return shown;
    }

    /** Picks a date in the picker that the view opens. */
    static void pickDate(View opener, int year, int month, int day) {
        click(opener);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month - 1, day);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void yearlyStatisticsByMonthThenByYearOfAnotherYear() {
        IndexActivity index = user();
        String food = category("Food", "out");
        String salary = category("Salary", "in");
        pay(salary, "1000", "", YEAR + "01151000", "in");
        pay(food, "300", "", YEAR + "01201000", "out");
        pay(food, "80", "", (YEAR - 1) + "03031000", "out");

        click(index, R.string.text_index_count);
        assertEquals(YEAR + "", text(index.getWindow().getDecorView(), R.id.textView19));
        List<String> months = yearly();
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, months.size());
        assertEquals("Jan|" + YEAR + "/01/01 ~ " + YEAR + "/01/31|1000|300|700.0", months.get(0));
        assertEquals(Color.BLACK, ((TextView) rows(R.id.mRecycleView).get(0).findViewById(R.id.textView28)).getCurrentTextColor());

        click(view(R.id.end_cl));
        click(index, R.string.text_count_year);
        click(index, R.string.label_ok);
        assertEquals(string(R.string.text_count_year), text(index.getWindow().getDecorView(), R.id.textView22));
        click(view(R.id.start_cl));
        click(index, (YEAR - 1) + "");
        click(index, R.string.label_ok);
        assertEquals(List.of((YEAR - 1) + "|" + (YEAR - 1) + "/01/01 ~ " + (YEAR - 1) + "/12/31|0|80|-80.0"), yearly());
        assertEquals(Color.RED, ((TextView) rows(R.id.mRecycleView).get(0).findViewById(R.id.textView28)).getCurrentTextColor());
    }

    @Test
    public void categoryStatisticsThenOneCategorysRecords() {
        IndexActivity index = user();
        String food = category("Food", "out");
        String taxi = category("Taxi", "out");
        pay(food, "30", "lunch", TODAY + "0800", "out");
        pay(food, "10", "", TODAY + "0900", "out");
        pay(taxi, "60", "", TODAY + "1000", "out");

        expenseStatistics(index);
        assertEquals("100 $", text(index.getWindow().getDecorView(), R.id.textView46));
        List<String> shown = new ArrayList<>();
        for (View row : rows(R.id.constraintLayout8)) {
            shown.add(text(row, R.id.textView36) + " " + text(row, R.id.textView44) + " " + text(row, R.id.textView37) + " " + text(row, R.id.textView43));
        }
        assertEquals(List.of("Taxi 1 records 60% 60 $", "Food 2 records 40% 40 $"), shown);
        ((RecyclerView) view(R.id.constraintLayout8)).getAdapter().notifyDataSetChanged();
        assertEquals(1, ((ViewGroup) rows(R.id.constraintLayout8).get(0).findViewById(R.id.percent_rl)).getChildCount());

        click(rows(R.id.constraintLayout8).get(1));
        assertEquals("cellcount_compoment", Common_Function.global_page);
        assertEquals("40 $", text(index.getWindow().getDecorView(), R.id.textView46));
        assertEquals(2, rows(R.id.constraintLayout8).size());
        assertEquals("Food", text(rows(R.id.constraintLayout8).get(0), R.id.textView5));
    }

    @Test
    public void reversedDateRangesAreSwapped() {
        IndexActivity index = user();
        String food = category("Food", "out");
        pay(food, "30", "lunch", TODAY + "0800", "out");
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        int year = lastMonth.get(Calendar.YEAR), month = lastMonth.get(Calendar.MONTH) + 1;
        String first = String.format("%d/%02d/01", year, month);
        String start = TODAY.substring(0, 4) + "/" + TODAY.substring(4, 6) + "/01";
        String shownToday = start.substring(0, 8) + TODAY.substring(6);

        expenseStatistics(index);
        pickDate(view(R.id.end_cl), year, month, 1);
        assertEquals(first, text(index.getWindow().getDecorView(), R.id.textView19));
        assertEquals(start, text(index.getWindow().getDecorView(), R.id.textView22));
        pickDate(view(R.id.end_cl), Integer.parseInt(TODAY.substring(0, 4)), Integer.parseInt(TODAY.substring(4, 6)), Integer.parseInt(TODAY.substring(6)));
        assertEquals("30 $", text(index.getWindow().getDecorView(), R.id.textView46));

        click(rows(R.id.constraintLayout8).get(0));
        pickDate(view(R.id.start_cl), Integer.parseInt(TODAY.substring(0, 4)), Integer.parseInt(TODAY.substring(4, 6)), Integer.parseInt(TODAY.substring(6)));
        pickDate(view(R.id.end_cl), year, month, 1);
        assertEquals(first, text(index.getWindow().getDecorView(), R.id.textView19));
        assertEquals(shownToday, text(index.getWindow().getDecorView(), R.id.textView22));
        assertEquals("30 $", text(index.getWindow().getDecorView(), R.id.textView46));

        click(index, R.string.text_index_report);
        pickDate(view(R.id.textView5a), Integer.parseInt(TODAY.substring(0, 4)), Integer.parseInt(TODAY.substring(4, 6)), Integer.parseInt(TODAY.substring(6)));
        pickDate(view(R.id.textView5ac), year, month, 2);
        assertEquals(String.format("%d/%02d/02", year, month), text(index.getWindow().getDecorView(), R.id.textView5a));
        assertEquals(shownToday, text(index.getWindow().getDecorView(), R.id.textView5ac));
    }

    @Test
    public void exportCsvExcelAndPdf() throws Exception {
        IndexActivity index = user();
        String food = category("Food", "out");
        String salary = category("Salary", "in");
        pay(food, "30", "lunch", TODAY + "0800", "out");
        pay(salary, "1000", "bonus", TODAY + "0900", "in");
        pay(food, "7", "old", (YEAR - 1) + "01011000", "out");
        click(index, R.string.text_index_report);
        for (String format : new String[]{"CSV", "Excel", "PDF"}) {
            click(view(R.id.textView5aca));
            click(index, format);
            click(index, R.string.label_ok);
            assertEquals(format, text(index.getWindow().getDecorView(), R.id.textView5aca));
            click(index, R.string.label_export);
            Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            byte[] file;
            try (InputStream in = new URL(view.getDataString()).openStream()) {
                file = in.readAllBytes();
            }
            String content = format.equals("CSV") ? new String(file, StandardCharsets.UTF_8)
                    : format.equals("PDF") ? new PDFTextStripper().getText(Loader.loadPDF(file))
                    : new HSSFWorkbook(new ByteArrayInputStream(file)).getSheetAt(0).getRow(0).getCell(0).getStringCellValue()
                    + new HSSFWorkbook(new ByteArrayInputStream(file)).getSheetAt(0).getRow(3).getCell(4).getStringCellValue();
            assertTrue(format + ": " + content, content.contains("My book") && content.contains("bonus"));
            assertTrue(format + ": " + content, format.equals("Excel") || content.contains("lunch") && !content.contains("old"));
        }
    }
}

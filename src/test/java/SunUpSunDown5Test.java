/*
 * Tests the sunUpSunDown5 sketch: loading the two cities' yearly sun tables from an .xls workbook,
 * drawing them, and shifting a curve with the arrow keys. The first and drawing tests read the
 * sketch's own workbook through its default createInput. The other load tests build small
 * workbooks in memory with sheet() and pass them in through reading(). Both cities are loaded
 * before draw() runs, since draw reads both tables.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;

import processing.core.PApplet;
import processing.core.PGraphicsJava2D;

public class SunUpSunDown5Test {

  /**
   * The 151 days of January to May plus 20 more give zero-based index 171.
   */
  static final int JUNE_21 = 171; // day index in the year 2026

  @Test
  public void loadsBothCitiesFromTheWorkbook() {
    sunUpSunDown5 sketch = new sunUpSunDown5();
    sketch.loadSanFrancisco();
    sketch.loadAmsterdam();

    assertEquals("San Francisco", sketch.title1);
    assertEquals("Amsterdam", sketch.title);
    assertEquals(6, sketch.sunSanFrancisco[0][JUNE_21]);
    assertEquals(21, sketch.sunSanFrancisco[1][JUNE_21]);
    // Rows 6 and 7 hold times as minutes after midnight, so 05:48 is expected as 348.
    assertEquals(5 * 60 + 48, sketch.sunSanFrancisco[6][JUNE_21]);
    assertEquals(20 * 60 + 35, sketch.sunSanFrancisco[7][JUNE_21]);
    assertEquals(6, sketch.sunAmsterdam[0][JUNE_21]);
    assertEquals(21, sketch.sunAmsterdam[1][JUNE_21]);
    assertEquals(5 * 60 + 18, sketch.sunAmsterdam[6][JUNE_21]);
    assertEquals(22 * 60 + 6, sketch.sunAmsterdam[7][JUNE_21]);
    assertEquals(12, sketch.sunAmsterdam[0][364]);
    assertEquals(31, sketch.sunAmsterdam[1][364]);
  }

  @Test
  public void aMonthBelowOneEndsTheLoad() throws Exception {
    HSSFWorkbook book = new HSSFWorkbook();
    // This sheet comes first, so the Amsterdam sheet sits at the second index.
    book.createSheet("unused");
    Sheet sheet = sheet(book, "Amsterdam", new int[][] { { 1, 1, 8, 50, 16, 37 }, { 1, 2, 8, 49, 16, 38 } });
    sheet.createRow(5).createCell(1).setCellValue(3); // no month
    // Row 4 is left out, so its month cell reads as 0 through getInt. The expected x of 3 and the
    // zeros at slots 2 and 3 show that nothing after the two day rows is stored.
    sheet.createRow(6).createCell(0).setCellValue(1);
    sunUpSunDown5 sketch = reading(book);

    sketch.loadAmsterdam();

    assertEquals(3, sketch.x);
    assertEquals(8 * 60 + 49, sketch.sunAmsterdam[6][1]);
    assertEquals(0, sketch.sunAmsterdam[1][2]);
    assertEquals(0, sketch.sunAmsterdam[0][3]);
  }

  @Test
  public void aFullYearFollowedByAClosingRowLoads() throws Exception {
    int[][] days = new int[366][];
    // All slots share one array. Only slot 365 is replaced, with a month-0 row that closes the
    // year after 365 days.
    Arrays.fill(days, new int[] { 12, 31, 8, 50, 16, 37 });
    days[365] = new int[] { 0 };
    HSSFWorkbook book = new HSSFWorkbook();
    sheet(book, "San Francisco", days);
    sheet(book, "Amsterdam", days);
    sunUpSunDown5 sketch = reading(book);

    sketch.loadSanFrancisco();
    sketch.loadAmsterdam();

    assertEquals(16 * 60 + 37, sketch.sunSanFrancisco[7][364]);
    assertEquals(16 * 60 + 37, sketch.sunAmsterdam[7][364]);
  }

  /** Adds a sheet holding the title, a header row and one row a day. */
  static Sheet sheet(HSSFWorkbook book, String title, int[][] days) {
    Sheet sheet = book.createSheet(title);
    sheet.createRow(0).createCell(0).setCellValue(title);
    sheet.createRow(1).createCell(0).setCellValue("Month");
    for (int r = 0; r < days.length; r++) {
      // Day rows start at sheet row 2, after the title row and the header row.
      Row row = sheet.createRow(r + 2);
      for (int c = 0; c < days[r].length; c++) {
        row.createCell(c).setCellValue(days[r][c]);
      }
    }
    return sheet;
  }

  /** A sketch that reads the given workbook in place of sunriseSunsets.xls. */
  static sunUpSunDown5 reading(HSSFWorkbook book) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    book.write(out);
    byte[] bytes = out.toByteArray();
    // Each createInput call returns a fresh stream over the same bytes, so every load reads the
    // workbook from its start.
    return new sunUpSunDown5() {
      @Override
      public InputStream createInput(String name) {
        return new ByteArrayInputStream(bytes);
      }
    };
  }

  @Test
  public void drawShowsDotsHourLinesAndMonthBars() {
    sunUpSunDown5 sketch = new sunUpSunDown5();
    sketch.loadAmsterdam();
    sketch.loadSanFrancisco();
    sketch.SFextra = 20;
    // An offscreen renderer stands in as the sketch's g, with a matching width and height, so
    // draw() runs without a window.
    PGraphicsJava2D pg = new PGraphicsJava2D();
    pg.setParent(sketch);
    pg.setPrimary(false);
    // A width of 1095 gives 3 px to each of 365 days, plus the offset.
    pg.setSize(1095 + sketch.offset, 700);
    sketch.g = pg;
    sketch.width = pg.width;
    sketch.height = pg.height;

    pg.beginDraw();
    sketch.draw();
    pg.endDraw();

    int x = JUNE_21 * 3 + sketch.offset;
    assertNear(sketch.color(0, 100, 0), pg.get(x, (5 * 60 + 18) / 2));
    assertNear(sketch.color(200, 0, 0), pg.get(x, (5 * 60 + 48) / 2));
    // With SFextra at 20 minutes, the blue mark is expected 10 px below the red one, at two
    // minutes per pixel.
    assertNear(sketch.color(0, 0, 200), pg.get(x, (5 * 60 + 48) / 2 + 10));
    assertEquals(sketch.color(255), pg.get(x + 1, 30 * 12));
    // The expected grey of 128 + 6 * 10 = 188 pairs with June's month value of 6.
    assertEquals(sketch.color(128 + 6 * 10), pg.get(x + 1, 30 * 12 + 15));
  }

  /** The sketch draws smoothly, so a 1 px dot may stray from its colour by a unit or two. */
  static void assertNear(int expected, int actual) {
    // Shifts 0, 8 and 16 compare the blue, green and red bytes within 2. Alpha is skipped.
    for (int shift = 0; shift < 24; shift += 8) {
      assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 2);
    }
  }

  @Test
  public void arrowKeysShiftTheIdealCurve() {
    sunUpSunDown5 sketch = new sunUpSunDown5();
    sketch.key = PApplet.CODED;
    sketch.keyCode = PApplet.UP;
    sketch.keyPressed();
    sketch.keyPressed();
    assertEquals(2, sketch.SFextra);
    sketch.keyCode = PApplet.DOWN;
    sketch.keyPressed();
    assertEquals(1, sketch.SFextra);
    // A non-coded key leaves SFextra unchanged, even with keyCode still UP.
    sketch.key = 'w';
    sketch.keyCode = PApplet.UP;
    sketch.keyPressed();
    assertEquals(1, sketch.SFextra);
  }
}

/*
 * Stand-in for the XlsReader of the contributed Processing library de.bezier.data, which no
 * registry serves. It holds only the members that sunUpSunDown5 calls, and hands the reading of
 * the .xls workbook on to Apache POI's HSSF.
 */
package de.bezier.data;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import processing.core.PApplet;

public class XlsReader {

  private final HSSFWorkbook workbook;
  private Sheet sheet;
  private int row, cell;

  /** Opens the workbook through the sketch's own lookup, data/ folder and classpath included. */
  public XlsReader(PApplet parent, String name) {
    try (InputStream in = parent.createInput(name)) {
      if (in == null) {
        throw new IllegalArgumentException("Cannot find the workbook " + name);
      }
      workbook = new HSSFWorkbook(in);
    } catch (IOException e) {
      throw new IllegalStateException("Cannot read the workbook " + name, e);
    }
  }

  public void openSheet(int index) {
    sheet = workbook.getSheetAt(index);
    firstRow();
  }

  public void firstRow() {
    row = 0;
    cell = 0;
  }

  public void nextRow() {
    row++;
    cell = 0;
  }

  public void nextCell() {
    cell++;
  }

  public boolean hasMoreRows() {
    return row < sheet.getLastRowNum();
  }

  public String getString() {
    return new DataFormatter().formatCellValue(current());
  }

  /** The current cell's number, and 0 for an empty or missing cell or row. */
  public int getInt() {
    Cell c = current();
    return c == null || c.getCellType() == CellType.BLANK ? 0 : (int) c.getNumericCellValue();
  }

  private Cell current() {
    Row r = sheet.getRow(row);
    return r == null ? null : r.getCell(cell);
  }
}

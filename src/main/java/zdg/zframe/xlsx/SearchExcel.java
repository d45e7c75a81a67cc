/*
 * Scans the first sheet of an .xlsx file for cells whose text matches a search string, ignoring
 * case and surrounding whitespace. It returns their row and column indexes in row order, then cell
 * order. Only string-typed cells are compared, so numbers or formulas showing the same text are
 * not found. If nothing matches, the result is an empty array.
 */
package zdg.zframe.xlsx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class SearchExcel {

    public static ExcelFindPosition[] findColumns(String InputFilePath, String cellContent) throws FileNotFoundException, IOException {
        FileInputStream excellFile = new FileInputStream(new File(InputFilePath));
        XSSFWorkbook wb = new XSSFWorkbook(excellFile);
        XSSFSheet sheet = wb.getSheetAt(0);
        List<ExcelFindPosition> FindText = new ArrayList<>();

        for (Row row : sheet) {
            // For each row, iterate through each columns
            for (Cell cell : row) {
                if (cell.getCellTypeEnum() == CellType.STRING) {
                    if (cell.getRichStringCellValue().getString().trim().toLowerCase()
                            .equals(cellContent.trim().toLowerCase())) {

                        int Row = row.getRowNum();
                        int col = cell.getColumnIndex();
                        FindText.add(new ExcelFindPosition(Row, col));

                    }
                }

            }
        }

        // A zero-length result is still a valid empty array rather than null.
        ExcelFindPosition[] FindTextArray = new ExcelFindPosition[FindText.size()];
        FindTextArray = FindText.toArray(FindTextArray);
        return FindTextArray;
    }

}

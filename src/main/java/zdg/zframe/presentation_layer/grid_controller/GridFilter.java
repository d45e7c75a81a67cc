/*
 * Turns a style string into per-column templates and renders grid cells as HTML. A cell uses its
 * column's template with @name@ placeholders filled from the row, or else a span holding the
 * escaped value. Call initWithStyle before createRecord; until then every cell uses the default
 * span.
 */
package zdg.zframe.presentation_layer.grid_controller;

import java.util.ArrayList;

import zdg.zframe.infrastructure.DataRow;

public class GridFilter {

  public ArrayList<BaseFilter> FilterData = null;

  public void initWithStyle(String Style) {
    if (!Style.isEmpty()) {
      String[] DataList = Style.split("#");
      FilterData = new ArrayList<>();
      for (int a = 0; a < DataList.length; a++) {
        if (DataList[a].trim().length() > 0) {
          BaseFilter now_record = new BaseFilter();
          String Content = "";
          int indexofstart = DataList[a].indexOf(":");
          String FilterDataCode = DataList[a].substring(indexofstart + 1).replace("#", "");
          now_record.ColName = DataList[a].substring(0, indexofstart);
          now_record.Contenet = FilterDataCode;

          FilterData.add(now_record);
        }
      }

    }
  }

  public String createRecord(DataRow Row, String ColName, int RowIndex) {
    if (FilterData != null) {
      for (int a = 0; a < FilterData.size(); a++) {
        // The first filter whose column matches, ignoring case, and whose template is not blank
        // wins.
        if (FilterData.get(a).ColName.toLowerCase().trim().equals(ColName.toLowerCase().trim()) && FilterData.get(a).Contenet.trim().length() > 0) {
          return getColumnsData(Row, FilterData.get(a).Contenet);
        }
      }
    }
    return "<span class=\"title\">" + escapeHtml(Row.getColumnData(ColName).toString()) + "</span>";
  }

  private String getColumnsData(DataRow Row, String Contenet) {
    try {
      String rt = Contenet;
      // Placeholder names must match the column name exactly. Only the substituted values are
      // escaped; the template text is kept as written.
      for (int a = 0; a < Row.columns().length; a++) {
        rt = rt.replace("@" + Row.getColumns(a).m_Name + "@", escapeHtml(Row.getColumnData(a).toString()));
      }
      return rt;
    } catch (Exception ex) {
      // Any failure renders the escaped error message in place of the cell.
      return escapeHtml(ex.getMessage());
    }

  }

  /**
   * Escapes the five HTML-special characters; null is returned unchanged.
   */
  private static String escapeHtml(String value) {
    if (value == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

}

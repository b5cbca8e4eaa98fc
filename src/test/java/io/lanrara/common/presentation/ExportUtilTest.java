/*
 * Writes two bean rows into an in-memory fastexcel workbook through ExportUtil.writeWorkSheet, one
 * property path per column. It then reopens the bytes with the fastexcel reader and compares the
 * four raw cell values of each row. The second row leaves the date and the nested owner null, to
 * check that they come back as blank cells.
 */
package io.lanrara.common.presentation;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CommonApplication;
import io.lanrara.common.presentation.util.ExportUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import lombok.AllArgsConstructor;
import lombok.Getter;
import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;
import org.dhatim.fastexcel.reader.Cell;
import org.dhatim.fastexcel.reader.ReadableWorkbook;
import org.dhatim.fastexcel.reader.Row;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/** Rows written by ExportUtil.writeWorkSheet come back from the sheet. */
@SpringBootTest(classes = CommonApplication.class, webEnvironment = SpringBootTest.WebEnvironment.MOCK)
@ActiveProfiles("test")
class ExportUtilTest {

  @Getter
  @AllArgsConstructor
  public static class Owner {
    private String name;
  }

  @Getter
  @AllArgsConstructor
  public static class ExportRow {
    private String name;
    private Integer quantity;
    private LocalDate since;
    private Owner owner;
  }

  @Test
  void twoRowsAreWrittenAndReadBack() throws Exception {
    // Column order follows this list; owner.name reaches into the nested Owner.
    List<String> properties = List.of("name", "quantity", "since", "owner.name");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Workbook workbook = new Workbook(out, "test", "1.0");
    Worksheet sheet = workbook.newWorksheet("export");
    // The last argument picks the sheet row, so the two calls fill rows 0 and 1 in that order.
    ExportUtil.writeWorkSheet(sheet, new ExportRow("Green tea", 3, LocalDate.of(2024, 2, 29), new Owner("Kim")), properties, 0);
    ExportUtil.writeWorkSheet(sheet, new ExportRow("Black tea", 12, null, null), properties, 1);
    // finish writes out the workbook; before this call the byte array holds no complete file.
    workbook.finish();

    try (ReadableWorkbook read = new ReadableWorkbook(new ByteArrayInputStream(out.toByteArray()))) {
      List<Row> rows = read.getFirstSheet().read();
      assertThat(rows).hasSize(2);
      // Cells are read as raw text: the number as 3 and the date as ISO text, not as a spreadsheet
      // date number.
      assertThat(cells(rows.get(0))).containsExactly("Green tea", "3", "2024-02-29", "Kim");
      // A null date, and a null owner whose name can't be reached, leave their cells blank.
      assertThat(cells(rows.get(1))).containsExactly("Black tea", "12", null, null);
    }
  }

  /**
   * Reads the first four columns; a missing cell and an empty raw value both become null, so blank
   * cells compare the same however the writer left them.
   */
  private static List<String> cells(Row row) {
    return IntStream.range(0, 4).mapToObj(i -> row.getOptionalCell(i).map(Cell::getRawValue)
        .filter(v -> !v.isEmpty()).orElse(null)).collect(Collectors.toList());
  }
}

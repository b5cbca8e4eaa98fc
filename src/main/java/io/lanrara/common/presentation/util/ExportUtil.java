/*
 * Fills one worksheet row from a DTO: each named property's value goes into the next column, from
 * 0, in list order, and the same worksheet is returned.
 */
package io.lanrara.common.presentation.util;

import io.lanrara.common.util.EntityFieldHelper;

import java.util.List;

import org.dhatim.fastexcel.Worksheet;

public class ExportUtil {
    public static Worksheet writeWorkSheet(Worksheet ws, Object dto, List<String> propertyNames, int rowNumber) {
        int number = 0;
        for (String propertyName : propertyNames) {
            ws.value(rowNumber, number++, EntityFieldHelper.getFieldValue(dto, propertyName));
        }
        return ws;
    }
}

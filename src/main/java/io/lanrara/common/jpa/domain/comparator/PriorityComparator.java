package io.lanrara.common.jpa.domain.comparator;

import io.lanrara.common.jpa.domain.template.Priority;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Sorts a collection by priority, smaller first; elements without a priority keep their order
 * after those that have one.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class PriorityComparator implements Comparator<Object>, Serializable {

    @Override
    public int compare(Object o1, Object o2) {
        if (o1 instanceof Priority p1 && o2 instanceof Priority p2) {
            return p1.compareTo(p2);
        }
        return Boolean.compare(!(o1 instanceof Priority), !(o2 instanceof Priority));
    }
}

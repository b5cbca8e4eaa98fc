/*
 * Describes one join (its type, the entity path joined and its condition) and ranks joins by type,
 * so a sorted list puts DEFAULT first, inner joins next and outer joins last.
 */
package io.lanrara.common.search.data;

import com.querydsl.core.JoinType;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Predicate;

import java.io.Serializable;

public class JoinProperty  implements Serializable, Comparable<JoinProperty> {

    protected JoinType joinType;
    protected EntityPath<?> joinPath;
    protected Predicate predicate;

    public JoinProperty(final JoinType joinType, final EntityPath<?> joinPath, final Predicate predicate) {
        this.joinType = joinType;
        this.joinPath = joinPath;
        this.predicate = predicate;
    }

    @Override
    public int compareTo(final JoinProperty o) {
        // Both this join and the other one must have a non-null type, because the comparison
        // dereferences both.
        final JoinType other = o.getJoinType();
        if(joinType.equals(JoinType.DEFAULT)){
            if (other.equals(JoinType.DEFAULT)) {
                return 0;
            }
            return -1;
        } else if (joinType.isOuter()) {
            if (other.equals(JoinType.DEFAULT)) {
                return 1;
            } else if (other.isInner()) {
                return 1;
            } else if (other.isOuter()) {
                return 0;
            }
        } else if (joinType.isInner()) {
            if (other.equals(JoinType.DEFAULT)) {
                return 1;
            } else if (other.isInner()) {
                return 0;
            } else if (other.isOuter()) {
                return -1;
            }
        }
        // Types of the same rank compare as 0, and any pair the branches above do not catch also
        // ends here.
        return 0;
    }

    public JoinType getJoinType() {
        return joinType;
    }

    public EntityPath<?> getJoinPath() {
        return joinPath;
    }

    public Predicate getPredicate() {
        return predicate;
    }
}

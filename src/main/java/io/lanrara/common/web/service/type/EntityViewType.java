package io.lanrara.common.web.service.type;

public enum EntityViewType {
    LIST,
    VIEW,			// read 동작을 수행하는 view 타입
    DETAIL,		    // create, update 동작을 수행하는 view 타입
    REFERENCE;

    /**
     * Every type but LIST counts, VIEW and REFERENCE included; null throws NullPointerException.
     */
    public static boolean isDetailView(EntityViewType viewType){
        return !viewType.equals(LIST);
    }
}

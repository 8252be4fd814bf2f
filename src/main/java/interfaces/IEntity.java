package interfaces;

/**
 * Entity contracts.
 */
public interface IEntity {
    /** An entity with a numeric id; EntityUtil.createEntityHashMap keys its maps by it. */
    interface ID {
        long getId();
    }
}

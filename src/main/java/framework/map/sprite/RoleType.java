package framework.map.sprite;

/**
 * Marks a map role.
 */
public interface RoleType {
}

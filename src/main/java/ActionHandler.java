/**
 * Adds no methods, so any ActionHandler can go wherever an ActionListener is taken.
 */
public interface ActionHandler extends ActionListener {
}

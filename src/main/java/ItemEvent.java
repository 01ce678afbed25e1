/**
 * Has no fields, so a listener learns only that the event happened.
 */
public final class ItemEvent {
}

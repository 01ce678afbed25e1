/**
 * Has no fields or methods; handlers can only pass it on or compare it.
 */
public final class Payload {
}

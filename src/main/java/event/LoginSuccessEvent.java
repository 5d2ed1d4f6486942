/*
 * Carries no data; receivers react to its type alone.
 */
package event;

public class LoginSuccessEvent {
}

/*
 * Has no fields, so deserializing into it keeps none of the JSON.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.address;

public class EmptyResponse {
}

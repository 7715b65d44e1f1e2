/*
 * Class with no fields or methods; its instances carry no data.
 */
package app.android.gamestoreru.model;

public class EmptyModel {
}

/*
 * Sticker pack source type; extends BaseSource and declares no members.
 */
package unnamed;

public interface StickerPackSource extends BaseSource {
}

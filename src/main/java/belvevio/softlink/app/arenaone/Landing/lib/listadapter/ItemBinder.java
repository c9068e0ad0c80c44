package belvevio.softlink.app.arenaone.Landing.lib.listadapter;

import belvevio.softlink.app.arenaone.Landing.lib.listadapter.holder.ViewHolder;

/**
 * Fills one row of a {@link SectionAdapterBuilder} for items of class T. The adapter learns T from
 * the binder's type argument, so a binder is always written as a subclass with T given, e.g.
 * {@code new ItemBinder<TextHolder>() { ... }}.
 */
public abstract class ItemBinder<T> {

    public abstract void bind(T item, ViewHolder h, int position);
}

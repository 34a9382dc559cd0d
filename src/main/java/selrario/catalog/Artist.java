/*
 * Artist catalog entry; it is also a CatalogMainType result.
 */
package selrario.catalog;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import selrario.catalog.trait.TypeIntCodeAndTitle;

public interface Artist extends TypeIntCodeAndTitle<Artist>, ObjWrapper, CatalogMainType {}

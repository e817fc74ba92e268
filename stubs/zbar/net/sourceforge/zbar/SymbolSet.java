// Stand-in for ZBar (net.sourceforge.zbar), whose native library no registry serves.
package net.sourceforge.zbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** the codes found by one scan */
public class SymbolSet implements Iterable<Symbol> {
    /**
     * Only iteration is offered here; ZBar's SymbolSet is a collection that also has size().
     */
    private final List<Symbol> symbols;

    SymbolSet(List<Symbol> symbols) {
        this.symbols = new ArrayList<>(symbols);
    }

    @Override
    public Iterator<Symbol> iterator() {
        return symbols.iterator();
    }
}

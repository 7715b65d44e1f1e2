/*
 * Holds a row of up to three AgilityCells, each managing one of three layouts that may still be
 * ViewStubs. bind splits the list into consecutive pairs, gives pair i to cell i and hides the
 * cells that get no full pair.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.view.View;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.Agility;

import java.util.List;

public class AgilityRowHolder extends BaseViewHolder {
    private Context context;
    private List<Agility> agilities;
    private View agility1Layout;
    private View agility2Layout;
    private View agility3Layout;
    private AgilityCell cell1;
    private AgilityCell cell2;
    private AgilityCell cell3;


    public AgilityRowHolder(Context context, View itemView, int moduleType) {
        super(itemView);
        initViews(context, moduleType);
    }


    private void initViews(Context context, int moduleType) {
        this.context = context;
        agility1Layout = itemView.findViewById(R.id.agility1_layout);
        agility2Layout = itemView.findViewById(R.id.agility2_layout);
        agility3Layout = itemView.findViewById(R.id.agility3_layout);
        cell1 = new AgilityCell(this.context, agility1Layout, moduleType);
        cell2 = new AgilityCell(this.context, agility2Layout, moduleType);
        cell3 = new AgilityCell(this.context, agility3Layout, moduleType);
    }


    /**
     * 返回管理第index个AgilityView的Cell
     */
    private AgilityCell getCell(int index) {
        AgilityCell cell = null;
        switch (index) {
            case 0:
                cell = cell1;
                break;
            case 1:
                cell = cell2;
                break;
            case 2:
                cell = cell3;
                break;
        }

        return cell;
    }

    public void bind(List<Agility> data, int moduleOrderIndex) {
        // Binding the same list instance again does nothing, so rebinding unchanged data reloads
        // no icons; changed data is shown only when it comes as a different list instance.
        if (data == null || agilities == data) {
            return;
        }

        agilities = data;
        // Only complete pairs count, capped at three: 5 entries give 2 cells, and 8 entries give 3
        // cells with the last two entries not shown.
        int cellCount = Math.min(data.size() / 2, 3);
        for (int i = 0; i < 3; i++) {
            AgilityCell cell = getCell(i);
            if (i < cellCount) {
                cell.bind(pageOf(data, i), i, moduleOrderIndex);
            } else {
                cell.hide();
            }
        }
    }

    /**
     * Returns a view on entries 2*idx and 2*idx+1, not a copy; bind asks only for indexes below
     * size / 2, so both ends are in range.
     */
    public List<Agility> pageOf(List<Agility> agilities, int idx) {
        int offset = idx * 2;
        int limit = Math.min(offset + 2, agilities.size());
        return agilities.subList(offset, limit);
    }

}

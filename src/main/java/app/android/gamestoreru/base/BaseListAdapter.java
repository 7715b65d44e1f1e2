package app.android.gamestoreru.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.android.gamestoreru.util.ListUtil;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.a_2<RecyclerView.u> {

  protected Context context;
  protected LayoutInflater inflater;
  protected List<T> items;

  public BaseListAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int a() {
    return items == null ? 0 : items.size();
  }

  public void setItems(List<T> items) {
    this.items = items;
    f();
  }

  @Override
  public RecyclerView.u b(ViewGroup parent, int viewType) {
    return new EmptyViewHolder(new View(parent.getContext()));
  }

  protected T getItem(int position) {
    return ListUtil.isEmpty(items) || position >= items.size() || position < 0 ? null : items.get(position);
  }

  private static class EmptyViewHolder extends RecyclerView.u {

    EmptyViewHolder(View itemView) {
      super(itemView);
    }
  }
}

/*
 * Observable that re-broadcasts changes. The constructor registers one shared callback on every
 * PropertyObservable passed in, and any property change on them calls notifyChange on this object.
 * A null or empty argument list registers nothing.
 */
package unnamed;

public abstract class MultiObservable extends BaseObservable {

    public MultiObservable() {
    }

    public MultiObservable(PropertyObservable... observables) {
        if (observables == null || observables.length == 0) {
            return;
        }

        MultiObservable.PropertyChangedCallback callback = new MultiObservable.PropertyChangedCallback();

        int i = 0;
        int length = observables.length;
        while (i < length) {
            observables[i].addOnPropertyChangedCallback(callback);
            i++;
        }
    }

    class PropertyChangedCallback extends PropertyObservable.PropertyChangedCallback {

        @Override
        public void onPropertyChanged(
                PropertyObservable observable, int propertyId) {
            MultiObservable.this.notifyChange();
        }
    }
}

/*
 * Pool of pre-built objects: pop hands them out from a fixed array and push puts them back.
 * Construction goes through grow, which uses the no-argument constructor or, when constructor
 * parameter types are given, builds one of three contact types from the first constructor
 * argument. A failed construction is printed and leaves that slot null, so pop can then return
 * null.
 */
package com.welvitro.mobile.train;

public class ObjectPool implements ObjectStack {
    private int size;
    Class elementType = null;
    Class[] ctorParamTypes = null;
    Object[] ctorArgs = null;
    private int top = 0;
    private Object[] stack;


    public ObjectPool(Class elementType,
                      int initialCapacity,
                      Class[] ctorParamTypes,
                      Object[] ctorArgs) {

        this.elementType = elementType;

        this.ctorParamTypes = ctorParamTypes;
        this.ctorArgs = ctorArgs;

        // The array is filled by grow; size is still 0 here, so grow copies nothing.
        stack = new Object[initialCapacity];
        top=0;

        grow(initialCapacity);
    }

    /**
     * Allocates an array of amount slots, copies the first size entries, then gives every slot of
     * the new array a freshly built instance.
     */
    private void grow(int amount) {
        Object[] newStack = new Object[amount];

        if (stack != null){
            System.arraycopy(stack, 0, newStack, 0, this.size);
        }

        for (int i = 0; i < newStack.length; i++){
            try {
                if (this.ctorParamTypes != null) {
                    // only these pooled types are built from the first constructor argument
                    if (this.elementType.equals(CircleContact.class)) {
                        newStack[i] = new CircleContact((SelectionHost) ctorArgs[0]);
                    } else if (this.elementType.equals(PolygonCircleContact.class)) {
                        newStack[i] = new PolygonCircleContact((SelectionHost) ctorArgs[0]);
                    } else if (this.elementType.equals(PolygonContact.class)) {
                        newStack[i] = new PolygonContact((SelectionHost) ctorArgs[0]);
                    } else {
                        // Any other type with constructor parameters is rejected; the catch below
                        // prints the exception and the slot stays null.
                        throw new IllegalArgumentException();
                    }
                } else {
                    newStack[i] = this.elementType.newInstance();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        stack = newStack;
    	size = newStack.length;
    }

    @Override
    public final void push(Object element) {
        // Steps top back one and stores the element in that slot, which is the slot the last pop
        // handed out.
        stack[--top] = element;
    }

    @Override
    public final Object pop() {
        // Once top reaches size, the array doubles before handing out the next object: a pool of 8
        // grows to 16 on the ninth pop.
        if (top>=size){
            grow(size*2);
        }
        return stack[top++];
    }
}

package interfaces;

import obj.CustomAttrs;

/**
 * View contracts.
 */
public interface IView {
    /** A view that carries CustomAttrs (entity binding and sizing) and takes bound values. */
    interface ICustomAttrs {
        CustomAttrs getCustomAttrs();

        void loadCustomAttrs();

        void setMappingValue(String value);
    }
}

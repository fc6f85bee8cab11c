package app.di;

import android.view.View;

/**
 * Handler that takes three arguments and does nothing but return unit.
 */
public final class ViewActionLambda extends MBoWSaBRWmbFpkiBwY8N8Yq2 implements MwVvhcc0c6G {
    public ViewActionLambda(TvaIcUAj7CptKdyjhZz4zyovvre<? super ViewActionLambda> continuation) {
        super(3, (TvaIcUAj7CptKdyjhZz4zyovvre)continuation);
    }


    @Override
    public Object BdEC3FPUPtTyluEP2nFiHv(Object p1, Object p2, Object p3)
    {
        yZ29nT5Kh54xnahiU1xIJsIp scope = (yZ29nT5Kh54xnahiU1xIJsIp)p1;
        View close = (View)p2;
        TvaIcUAj7CptKdyjhZz4zyovvre continuation = (TvaIcUAj7CptKdyjhZz4zyovvre)p3;
        // the handler body is empty, so it completes at once
        new ViewActionLambda(continuation);
        NodPa3LwsMXA7d unit = NodPa3LwsMXA7d.vVlsZEXm69AibTY;
        nfDiipAxWYPDPpGjsRWM3z.mtedZfKMvdICxkNtwT8098rII12dp(unit);

        return unit;
    }

    @Override
    public final Object o40WsdDf8KwUNYEtZrmk(Object obj) {
        nfDiipAxWYPDPpGjsRWM3z.mtedZfKMvdICxkNtwT8098rII12dp(obj);
        return NodPa3LwsMXA7d.vVlsZEXm69AibTY;
    }


}

// Stand-in for Firebase Performance Monitoring's component registrar (firebase-perf is not
// served): registers the performance component (qg.d_2) for the default app.
package com.google.firebase.perf;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;

import java.util.Collections;
import java.util.List;

import qg.d_2;

public class FirebasePerfRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(
                Component.builder(d_2.class)
                        .add(Dependency.required(FirebaseApp.class))
                        .factory(container -> new d_2(container.get(FirebaseApp.class)))
                        .build());
    }
}

<Horse></Horse>
